/*
 * Reads and replaces the stored questions through QuestionDAO. buildFilterQuery turns a
 * QuestionFilter into a where-clause string, and the select methods pass it, with order column,
 * direction, take and skip, to the DAO. open must come before any query and close after.
 */
package com.renvator.app.titan.services;

import android.content.Context;

import com.renvator.app.titan.dao.QuestionDAO;
import com.renvator.app.titan.models.Question;

import java.util.List;

public class QuestionService {

    private QuestionDAO question_dao;

    public QuestionService(Context context) {
        this.question_dao = new QuestionDAO(context);
    }

    /**
     * A subject id of 4 with completed true gives "questions.subject_id = 4 AND
     * question_records._id IS NOT NULL ". A filter with nothing set gives "".
     */
    private String buildFilterQuery(QuestionFilter filter) {
        String queryString = "";
        if (filter.getSubject() != null) {
            queryString = joinQuery(queryString, "questions.subject_id = " + filter.getSubject().getId());
        }
        if (filter.getCategory() != null) {
            queryString = joinQuery(queryString, "questions.category_id = " + filter.getCategory().getId());
        }
        if (filter.getCompleted() != null) {
            String tableName = "question_records";
            queryString = joinQuery(queryString, tableName +
                    "._id" + (filter.getCompleted() ? " IS NOT NULL " : " IS NULL "));
        }
        return queryString;
    }

    /**
     * Puts " AND " between clauses only when the existing text is non-empty, so the first clause
     * stands alone.
     */
    private String joinQuery(String currentQuery, String newQuery) {
        String returnStr = currentQuery;
        if (returnStr == null) {
            returnStr = "";
        }
        if (!returnStr.isEmpty()) {
            returnStr += " AND ";
        }
        returnStr += newQuery;
        return returnStr;
    }

    public void close() {
        this.question_dao.close();
    }

    public Integer countFilterQuestion(QuestionFilter filter) {
        String queryString = buildFilterQuery(filter);
        return question_dao.count(queryString);
    }

    public List<Question> fetchAll() {
        return question_dao.select(null);
    }

    // offset starts with 0
    public Question filteredQuestion(QuestionFilter filter, Integer offset) {
        return selectOne(buildFilterQuery(filter), filter.getOrderBy(), filter.isAsc(), offset);
    }

    public List<Question> filteredQuestions(QuestionFilter filter) {
        // Both take and skip are null, so every matching row is returned.
        return select(buildFilterQuery(filter), filter.getOrderBy(), filter.isAsc(), null, null);
    }

    public void open() {
        this.question_dao.open();
    }

    /**
     * Deletes all questions, then inserts the new list in one transaction. If any insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back, keeping the old rows.
     */
    public void reset(List<Question> questions) {
        question_dao.getDatabase().beginTransaction();
        try {
            question_dao.delete(null);
            for (Question question : questions) {
                question_dao.insert(question);
            }
            question_dao.getDatabase().setTransactionSuccessful();
        } finally {
            question_dao.getDatabase().endTransaction();
        }
    }

    public List<Question> select(String queryString, String orderByMode, boolean asc,
                                 Integer takeSize, Integer skipSize) {
        return question_dao.select(queryString, orderByMode, asc, takeSize, skipSize);
    }

    public List<Question> selectAllColumns(String queryString, String orderByMode, boolean asc,
                                           Integer takeSize, Integer skipSize) {
        return question_dao.select(queryString, orderByMode, asc, takeSize, skipSize, true);
    }

    // returns the first question, or null if there is none
    public Question selectOne(String queryString, String orderByMode,
                              boolean asc, Integer skipSize) {
        // Fetches all columns with a take of 1, so skipSize picks which single row comes back.
        List<Question> questions = selectAllColumns(queryString, orderByMode, asc, 1, skipSize);
        if (questions.isEmpty()) {
            return null;
        }
        return questions.get(0);
    }

    public void shuffleRandom() {
        question_dao.shuffleRandom();
    }
}
