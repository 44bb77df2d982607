/*
 * Writes the user's outcome for a question as a QuestionRecord through QuestionRecordDAO. open
 * must be called before answer and close after.
 */
package com.renvator.app.titan.services;

import android.content.Context;

import com.renvator.app.titan.dao.QuestionRecordDAO;
import com.renvator.app.titan.models.Question;
import com.renvator.app.titan.models.QuestionRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuestionRecordService {

    private QuestionRecordDAO dao;

    public QuestionRecordService(Context context) {
        this.dao = new QuestionRecordDAO(context);
    }

    /**
     * Upsert keyed by question id. A freshly created record has no questionId, so it is inserted,
     * while a found one is updated.
     */
    public boolean answer(Question question, Integer correctness) {
        QuestionRecord questionRecord = dao.find(question.getId());
        if (questionRecord == null) {
            questionRecord = new QuestionRecord();
        }
        questionRecord.setCorrectness(correctness);
        // This fixed-width local-time format sorts as text in time order, which an order by
        // answered_at relies on.
        questionRecord.setAnsweredAt(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        boolean success = false;
        if (questionRecord.getQuestionId() == null) {
            questionRecord.setQuestionId(question.getId());
            success = (dao.insert(questionRecord) != null);
        } else {
            success = dao.update(questionRecord);
        }
        return success;
    }

    public void close() {
        this.dao.close();
    }

    public void open() {
        this.dao.open();
    }
}
