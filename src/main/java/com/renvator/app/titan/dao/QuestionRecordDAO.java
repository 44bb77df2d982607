/*
 * Stores one answer record per question in question_records, keyed by the question's id, with the
 * time it was answered and a correctness value. open must run before other calls, since each
 * method uses the database it sets. insert adds a first record, update changes an existing one,
 * and select and find read records back by column position.
 */
package com.renvator.app.titan.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvator.app.titan.models.QuestionRecord;

import java.util.ArrayList;
import java.util.List;

public class QuestionRecordDAO {
  private SQLiteDatabase database;
  private SQLiteHelper dbHelper;
  /**
   * Order matches the positions cursorToRecord reads: question id 0, answered_at 1, correctness 2.
   */
  private List<String> allColumns;

  public QuestionRecordDAO(Context context) {
    dbHelper = new SQLiteHelper(context);
    allColumns = new ArrayList<String>();
    allColumns.add(SQLiteHelper.QUESTION_RECORDS_COLUMN_QUESTION_ID);
    allColumns.add(SQLiteHelper.QUESTION_RECORDS_COLUMN_ANSWERED_AT);
    allColumns.add(SQLiteHelper.QUESTION_RECORDS_COLUMN_CORRECTNESS);
  }

  public void open() {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }

  public SQLiteDatabase getDatabase() {
    return database;
  }

  // HELPER FOR CONSTRUCTING VALUES FROM OBJECT
  private ContentValues contentValuesFromRecord(QuestionRecord questionRecord) {
    ContentValues values = new ContentValues();
    values.put(SQLiteHelper.QUESTION_RECORDS_COLUMN_QUESTION_ID, questionRecord.getQuestionId());
    values.put(SQLiteHelper.QUESTION_RECORDS_COLUMN_ANSWERED_AT, questionRecord.getAnsweredAt());
    values.put(SQLiteHelper.QUESTION_RECORDS_COLUMN_CORRECTNESS, questionRecord.getCorrectness());

    return values;
  }

  private QuestionRecord cursorToRecord(Cursor cursor) {
    QuestionRecord questionRecord = new QuestionRecord();
    questionRecord.setQuestionId(cursor.getLong(0));
    questionRecord.setAnsweredAt(cursor.getString(1));
    questionRecord.setCorrectness(cursor.getInt(2));
    return questionRecord;
  }

  // CRUD METHODS

  // DESTRUCTIVE
  public QuestionRecord insert(QuestionRecord questionRecord) {
    QuestionRecord newObject = questionRecord;
    ContentValues values = contentValuesFromRecord(newObject);
    // _id is an integer primary key, so a second insert for the same question fails and returns
    // -1, giving null; on success the returned row id equals that id.
    long rowId = database.insert(SQLiteHelper.TABLE_QUESTION_RECORDS, null, values);

    if (rowId != -1) {
      newObject.setQuestionId(rowId);
    } else {
      newObject = null;
    }

    return newObject;
  }

  // records will be sorted by date descending
  public List<QuestionRecord> select(String where) {
    return select(where, SQLiteHelper.QUESTION_RECORDS_COLUMN_ANSWERED_AT, false);
  }

  public List<QuestionRecord> select(String where, String orderBy, boolean isAsc) {
    List<QuestionRecord> list = new ArrayList<QuestionRecord>();

    String sortOrder = isAsc ? "" : " DESC";
    // The default order column answered_at is text, so records sort as strings, not as parsed
    // dates.
    Cursor cursor = database.query(SQLiteHelper.TABLE_QUESTION_RECORDS, allColumns.toArray(new String[0]), where, null, null, null, orderBy + sortOrder);
    cursor.moveToFirst();
    while(!cursor.isAfterLast()) {
      QuestionRecord questionRecord = cursorToRecord(cursor);
      list.add(questionRecord);
      cursor.moveToNext();
    }
    cursor.close();
    return list;
  }

  public QuestionRecord find(Long id) {
    QuestionRecord questionRecord = null;
    // At most one row can match the primary key; returns null when the question has no record.
    Cursor cursor = database.query(SQLiteHelper.TABLE_QUESTION_RECORDS, allColumns.toArray(new String[0]), SQLiteHelper.QUESTION_RECORDS_COLUMN_QUESTION_ID + " = " + id, null, null, null, null, "1");
    cursor.moveToFirst();
    if (!cursor.isAfterLast()) {
      questionRecord = cursorToRecord(cursor);
    }
    cursor.close();
    return questionRecord;
  }

  // UPDATE method
  public boolean update(QuestionRecord record) {
    ContentValues values = contentValuesFromRecord(record);
    // Returns false when no row has this question id, and in that case nothing is inserted.
    long rowAffected = database.update(SQLiteHelper.TABLE_QUESTION_RECORDS, values, SQLiteHelper.QUESTION_RECORDS_COLUMN_QUESTION_ID + " = " + record.getQuestionId(), null);
    return rowAffected > 0;
  }
}
