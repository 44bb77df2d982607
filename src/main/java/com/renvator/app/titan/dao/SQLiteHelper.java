/*
 * Holds the table and column names both DAOs use and creates the schema the first time the
 * database file is opened. Each DAO builds its own helper with the same DATABASE_NAME, so both
 * work on one file. The two tables share the key name "_id", and question_records stores a
 * question's id there, so a question has at most one record.
 */
package com.renvator.app.titan.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {
   public static final String TABLE_QUESTIONS = "questions";
   public static final String QUESTIONS_COLUMN_ID = "_id";
   public static final String QUESTIONS_COLUMN_ORDER = "_order";
   public static final String QUESTIONS_COLUMN_TITLE = "title";
   public static final String QUESTIONS_COLUMN_DIFFICULTY = "difficulty";
   public static final String QUESTIONS_COLUMN_SUBJECT_ID = "subject_id";
   public static final String QUESTIONS_COLUMN_CATEGORY_ID = "category_id";
   public static final String QUESTIONS_COLUMN_TAGS = "tags";
   public static final String QUESTIONS_COLUMN_TYPE = "type";
   public static final String QUESTIONS_COLUMN_DATA_JSON = "data_json";
   public static final String QUESTIONS_COLUMN_RANDOM = "_random";

   public static final String TABLE_QUESTION_RECORDS = "question_records";
   public static final String QUESTION_RECORDS_COLUMN_QUESTION_ID = "_id";
   public static final String QUESTION_RECORDS_COLUMN_CORRECTNESS = "correctness";
   public static final String QUESTION_RECORDS_COLUMN_ANSWERED_AT = "answered_at";

   public static final String DATABASE_NAME = "com.renvator.app.titan.db";
   /**
    * Raising this runs onUpgrade, which drops both tables and rebuilds the schema instead of
    * migrating existing rows.
    */
   private static final int DATABASE_VERSION = 1;
   private Context mContext = null;

   private static final String TABLE_CREATE_QUESTIONS =
         "create table " + TABLE_QUESTIONS + "("
         + QUESTIONS_COLUMN_ID + " integer primary key, "
         + QUESTIONS_COLUMN_ORDER + " integer, "
         + QUESTIONS_COLUMN_TITLE + " text, "
         + QUESTIONS_COLUMN_DIFFICULTY + " integer, "
         + QUESTIONS_COLUMN_SUBJECT_ID + " integer, "
         + QUESTIONS_COLUMN_CATEGORY_ID + " integer, "
         + QUESTIONS_COLUMN_TAGS + " text, "
         + QUESTIONS_COLUMN_TYPE + " text, "
         + QUESTIONS_COLUMN_RANDOM + " integer, "
         + QUESTIONS_COLUMN_DATA_JSON + " text);";

   /**
    * Index on subject_id, the column getStatistics groups by.
    */
   private static final String INDEX_CREATE_QUESTIONS =
     "CREATE INDEX "
       + idxName(TABLE_QUESTIONS, QUESTIONS_COLUMN_SUBJECT_ID)
       + " ON "
       + TABLE_QUESTIONS
       + "("
       + QUESTIONS_COLUMN_SUBJECT_ID
       + ");";

   private static String TABLE_CREATE_QUESTION_RECORDS =
         "create table " + TABLE_QUESTION_RECORDS + "("
         + QUESTION_RECORDS_COLUMN_QUESTION_ID + " integer primary key, "
         + QUESTION_RECORDS_COLUMN_ANSWERED_AT + " text, "
         + QUESTION_RECORDS_COLUMN_CORRECTNESS + " integer);";
   /**
    * Index on answered_at, the default sort column of QuestionRecordDAO.select.
    */
   private static final String INDEX_CREATE_QUESTION_RECORDS =
     "CREATE INDEX "
       + idxName(TABLE_QUESTION_RECORDS, QUESTION_RECORDS_COLUMN_ANSWERED_AT)
       + " ON "
       + TABLE_QUESTION_RECORDS
       + "("
       + QUESTION_RECORDS_COLUMN_ANSWERED_AT
       + ");";

   /**
    * Example: "questions" and "subject_id" give "questions_subject_id_idx".
    */
   private static String idxName(String table, String column) {
     return table + "_" + column + "_idx";
   }

   public Context getContext() {
     return mContext;
   }

   /**
    * Passing DATABASE_VERSION makes SQLiteOpenHelper call onCreate for a new file and onUpgrade
    * when the stored version is lower.
    */
   public SQLiteHelper(Context context) {
     super(context, DATABASE_NAME, null, DATABASE_VERSION);
     this.mContext = context;
   }

   @Override
   public void onCreate(SQLiteDatabase database) {
     // Each table is created before its index, since CREATE INDEX needs the table to exist.
     database.execSQL(TABLE_CREATE_QUESTIONS);
     database.execSQL(INDEX_CREATE_QUESTIONS);
     database.execSQL(TABLE_CREATE_QUESTION_RECORDS);
     database.execSQL(INDEX_CREATE_QUESTION_RECORDS);
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
     // Dropping a table also drops its indexes, so the onCreate call below can recreate them
     // without a name clash; all stored questions and answer records are deleted.
     db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);
     db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION_RECORDS);
     onCreate(db);
     return;
   }
}
