/*
 * Reads and writes quiz questions in the questions table; its queries pair each question with its
 * answer record from question_records through a left join. Scalar fields map to their own columns,
 * while the body, explanation and sub-questions are stored together as one Gson JSON string in
 * data_json. open must run before any other call, since every method uses the database field it
 * sets. The select overloads and find all end in one query builder, and cursorToRecord turns each
 * row back into a Question by fixed column position.
 */
package com.renvator.app.titan.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.google.gson.Gson;
import com.renvator.app.titan.models.BodyPart;
import com.renvator.app.titan.models.Question;
import com.renvator.app.titan.models.QuestionRecord;
import com.renvator.app.titan.models.SubQuestion;
import com.renvator.app.titan.models.Subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionDAO {
  /**
   * Gson writes these three fields into data_json under their field names, so renaming one makes
   * rows already stored read back with that list null.
   */
  class DataJson {
    public List<BodyPart> questionBody;
    public List<BodyPart> explanation;
    public List<SubQuestion> subQuestions;
  }

  /**
   * LEFT JOIN keeps every question, even one with no answer record; because question_records._id
   * is the question id and its primary key, a question joins at most one record and never appears
   * twice.
   */
  private static String SELECTABLE_TABLE = SQLiteHelper.TABLE_QUESTIONS + " LEFT JOIN " + SQLiteHelper.TABLE_QUESTION_RECORDS + " ON " + SQLiteHelper.TABLE_QUESTIONS + "." + SQLiteHelper.QUESTIONS_COLUMN_ID + "=" + SQLiteHelper.TABLE_QUESTION_RECORDS + "." + SQLiteHelper.QUESTION_RECORDS_COLUMN_QUESTION_ID;

  private SQLiteDatabase database;
  private SQLiteHelper dbHelper;

  /**
   * Order matters because cursorToRecord reads by position: indexes 0-8 are question columns, 9-11
   * record columns, and allSelectableColumns adds data_json last at index 12. Both tables name
   * their key "_id", so every column is qualified with its table.
   */
  private List<String> allSelectableColumns;
  private List<String> listSelectableColumns;

  public QuestionDAO(Context context) {
    dbHelper = new SQLiteHelper(context);

    listSelectableColumns = new ArrayList<String>();
    allSelectableColumns = new ArrayList<String>();

    listSelectableColumns.add(SQLiteHelper.TABLE_QUESTIONS + "." + SQLiteHelper.QUESTIONS_COLUMN_ID);
    listSelectableColumns.add(SQLiteHelper.TABLE_QUESTIONS + "." + SQLiteHelper.QUESTIONS_COLUMN_ORDER);
    listSelectableColumns.add(SQLiteHelper.TABLE_QUESTIONS + "." + SQLiteHelper.QUESTIONS_COLUMN_TITLE);
    listSelectableColumns.add(SQLiteHelper.TABLE_QUESTIONS + "." + SQLiteHelper.QUESTIONS_COLUMN_DIFFICULTY);
    listSelectableColumns.add(SQLiteHelper.TABLE_QUESTIONS + "." + SQLiteHelper.QUESTIONS_COLUMN_SUBJECT_ID);
    listSelectableColumns.add(SQLiteHelper.TABLE_QUESTIONS + "." + SQLiteHelper.QUESTIONS_COLUMN_CATEGORY_ID);
    listSelectableColumns.add(SQLiteHelper.TABLE_QUESTIONS + "." + SQLiteHelper.QUESTIONS_COLUMN_TAGS);
    listSelectableColumns.add(SQLiteHelper.TABLE_QUESTIONS + "." + SQLiteHelper.QUESTIONS_COLUMN_TYPE);
    listSelectableColumns.add(SQLiteHelper.TABLE_QUESTIONS + "." + SQLiteHelper.QUESTIONS_COLUMN_RANDOM);

    listSelectableColumns.add(SQLiteHelper.TABLE_QUESTION_RECORDS + "." + SQLiteHelper.QUESTION_RECORDS_COLUMN_QUESTION_ID);
    listSelectableColumns.add(SQLiteHelper.TABLE_QUESTION_RECORDS + "." + SQLiteHelper.QUESTION_RECORDS_COLUMN_CORRECTNESS);
    listSelectableColumns.add(SQLiteHelper.TABLE_QUESTION_RECORDS + "." + SQLiteHelper.QUESTION_RECORDS_COLUMN_ANSWERED_AT);

    allSelectableColumns.addAll(listSelectableColumns);
    allSelectableColumns.add(SQLiteHelper.TABLE_QUESTIONS + "." + SQLiteHelper.QUESTIONS_COLUMN_DATA_JSON);
  }

  // CORE METHODS

  public void open() {
    // Until this runs, database is null and every query or insert fails.
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }

  public SQLiteDatabase getDatabase() {
    return database;
  }

  // HELPER FOR CONSTRUCTING VALUES FROM OBJECT
  private ContentValues contentValuesFromRecord(Question question) {
    ContentValues values = new ContentValues();
    values.put(SQLiteHelper.QUESTIONS_COLUMN_ID, question.getId());
    values.put(SQLiteHelper.QUESTIONS_COLUMN_ORDER, question.getOrder());
    values.put(SQLiteHelper.QUESTIONS_COLUMN_TITLE, question.getTitle());
    values.put(SQLiteHelper.QUESTIONS_COLUMN_DIFFICULTY, question.getDifficulty());
    values.put(SQLiteHelper.QUESTIONS_COLUMN_SUBJECT_ID, question.getSubjectId());
    values.put(SQLiteHelper.QUESTIONS_COLUMN_CATEGORY_ID, question.getCategoryId());
    values.put(SQLiteHelper.QUESTIONS_COLUMN_TAGS, question.getTags());
    values.put(SQLiteHelper.QUESTIONS_COLUMN_TYPE, question.getType());
    values.put(SQLiteHelper.QUESTIONS_COLUMN_RANDOM, question.getRandom());

    // The three lists are kept as one JSON text, so they cannot be filtered by column in SQL.
    DataJson dataJson = new DataJson();
    dataJson.explanation = question.getExplanation();
    dataJson.subQuestions = question.getSubQuestions();
    dataJson.questionBody = question.getQuestionBody();
    values.put(SQLiteHelper.QUESTIONS_COLUMN_DATA_JSON, new Gson().toJson(dataJson));

    return values;
  }

  // Record columns are null when the question has no record; data_json is only read when selectAll is set
  private Question cursorToRecord(Cursor cursor, boolean selectAll) {
    Question question = new Question();
    question.setId(cursor.getLong(0));
    question.setOrder(cursor.getLong(1));
    question.setTitle(cursor.getString(2));
    question.setDifficulty(cursor.isNull(3) ? null : cursor.getInt(3));
    question.setSubjectId(cursor.getLong(4));
    question.setCategoryId(cursor.getLong(5));
    question.setTags(cursor.getString(6));
    question.setType(cursor.getString(7));
    question.setRandom(cursor.getLong(8));

    // A question without a record gets no record values from the left join; a question id of 0 is
    // treated as that case and questionRecord stays unset.
    long questionId = cursor.getLong(9);
    if (questionId != 0) {
      QuestionRecord questionRecord = new QuestionRecord();
      questionRecord.setQuestionId(questionId);
      questionRecord.setCorrectness(cursor.getInt(10));
      questionRecord.setAnsweredAt(cursor.getString(11));
      question.setQuestionRecord(questionRecord);
    }

    // data_json is always fetched at index 12, but it is parsed only when selectAll is set, so
    // plain list queries skip the Gson work.
    if (selectAll) {
      Gson gson = new Gson();
      DataJson dataJson = gson.fromJson(cursor.getString(12), DataJson.class);
      question.setQuestionBody(dataJson.questionBody);
      question.setExplanation(dataJson.explanation);
      question.setSubQuestions(dataJson.subQuestions);
    }

    return question;
  }

  // DESTRUCTIVE
  public Question insert(Question question) {
    Question newObject = question;
    ContentValues values = contentValuesFromRecord(newObject);
    long rowId = database.insert(SQLiteHelper.TABLE_QUESTIONS, null, values);

    if (rowId != question.getId()) {
      newObject = null;
    }

    return newObject;
  }

  // QUERY METHODS

  public List<Question> select(String where) {
    // Orders by _order ascending, with no limit and no data_json parsing.
    return select(where, SQLiteHelper.QUESTIONS_COLUMN_ORDER, true, null, null);
  }

  public List<Question> select(String where, String orderBy,
      boolean isAsc, Integer limit, Integer offset) {
    return select(where, orderBy, isAsc, limit, offset, false);
  }

  public List<Question> select(String where, String orderBy,
      boolean isAsc, Integer limit, Integer offset, boolean selectAll) {
    List<Question> list = new ArrayList<Question>();

    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    builder.setTables(SELECTABLE_TABLE);

    // Example: orderBy "_order" with isAsc false gives "_order DESC"; limit 20 with offset 40
    // gives "40,20", SQLite's offset-then-count LIMIT form. An offset without a limit is dropped.
    String sortOrder = isAsc ? "" : " DESC";
    String theLimit = null;
    if (limit != null) {
      theLimit = limit.toString();
      if (offset != null) {
        theLimit = offset + "," + theLimit;
      }
    }

    // Any column in where that exists in both tables, such as _id, must be qualified with its
    // table name or SQLite reports it as ambiguous.
    Cursor cursor = builder.query(database, allSelectableColumns.toArray(new String[0]), where, null, null, null, orderBy + sortOrder, theLimit);
    // On an empty result isAfterLast is already true, so the loop is skipped and an empty list is
    // returned.
    cursor.moveToFirst();
    while(!cursor.isAfterLast()) {
      Question question = cursorToRecord(cursor, selectAll);
      list.add(question);
      cursor.moveToNext();
    }
    cursor.close();
    return list;
  }

  public Question find(Long id) {
    // Qualified because question_records also has an _id column; returns the first match or null.
    List<Question> list = select(SQLiteHelper.TABLE_QUESTIONS + "." + SQLiteHelper.QUESTIONS_COLUMN_ID + " = " + id);
    return !list.isEmpty() ? list.get(0) : null;
  }

  /**
   * where must be non-null; an empty string counts every question in the join, anything else is
   * prefixed with " where ".
   */
  public Integer count(String where) {
    where = !where.isEmpty() ? (" where " + where) : where;
    Cursor cursor = database.rawQuery(
        "select count(1) from " + SELECTABLE_TABLE + where, null);
    cursor.moveToFirst();
    int count = cursor.getInt(0);
    cursor.close();
    return count;
  }

  /**
   * Returns one entry per subject id. Questions without a record have null record columns, so they
   * add 0 to each SUM yet still count in the total. Example: a subject with three questions, one
   * answered correct and one wrong, gives correct 1, wrong 1, noIdea 0, done 2, total 3.
   */
  public Map<Long, Subject.Stat> getStatistics() {
    String sql = "select "
      + "questions." + SQLiteHelper.QUESTIONS_COLUMN_SUBJECT_ID + ", "
      + "SUM(CASE WHEN question_records." + SQLiteHelper.QUESTION_RECORDS_COLUMN_CORRECTNESS + " = " + QuestionRecord.CORRECT + " THEN 1 ELSE 0 END), "
      + "SUM(CASE WHEN question_records." + SQLiteHelper.QUESTION_RECORDS_COLUMN_CORRECTNESS + " = " + QuestionRecord.WRONG + " THEN 1 ELSE 0 END), "
      + "SUM(CASE WHEN question_records." + SQLiteHelper.QUESTION_RECORDS_COLUMN_CORRECTNESS + " = " + QuestionRecord.NO_IDEA + " THEN 1 ELSE 0 END), "
      + "SUM(CASE WHEN question_records." + SQLiteHelper.QUESTION_RECORDS_COLUMN_QUESTION_ID + " IS NOT NULL THEN 1 ELSE 0 END), "
      + "COUNT(questions." + SQLiteHelper.QUESTIONS_COLUMN_ID + ") "
      + "from " + SELECTABLE_TABLE
      + " group by questions." + SQLiteHelper.QUESTIONS_COLUMN_SUBJECT_ID;

    Cursor cursor = database.rawQuery(sql, null);
    cursor.moveToFirst();
    Map<Long, Subject.Stat> map = new HashMap<Long, Subject.Stat>();
    while (!cursor.isAfterLast()) {
      Long subjectId = cursor.getLong(0);
      Subject.Stat stat = new Subject.Stat();
      stat.setCorrect(cursor.getInt(1));
      stat.setWrong(cursor.getInt(2));
      stat.setNoIdea(cursor.getInt(3));
      stat.setDone(cursor.getInt(4));
      stat.setTotal(cursor.getInt(5));
      map.put(subjectId, stat);
      cursor.moveToNext();
    }
    cursor.close();
    return map;
  }

  /**
   * Deletes only from questions; matching rows in question_records remain. A null where deletes
   * every question.
   */
  public void delete(String where) {
    database.delete(SQLiteHelper.TABLE_QUESTIONS, where, null);
  }

  /**
   * Gives each question a new SQLite random() integer, so a later select ordered by _random
   * returns the questions in a fresh shuffled order.
   */
  public void shuffleRandom() {
    database.execSQL(
        "update " + SQLiteHelper.TABLE_QUESTIONS + " SET " +
        SQLiteHelper.QUESTIONS_COLUMN_RANDOM + " = random()");
  }
}
