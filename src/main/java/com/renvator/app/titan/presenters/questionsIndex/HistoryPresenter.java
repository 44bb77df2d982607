/*
 * Lists completed questions, most recently answered first, by giving the shared index presenter a
 * filter on the answered_at column in descending order.
 */
package com.renvator.app.titan.presenters.questionsIndex;

import android.content.Context;

import com.renvator.app.titan.services.QuestionFilter;
import com.renvator.app.titan.views.QuestionsIndexView;

public class HistoryPresenter extends QuestionsIndexPresenter {

    public HistoryPresenter(QuestionsIndexView questionsIndexView, Context context) {
        super(questionsIndexView, context);
    }

    @Override
    public QuestionFilter getQuestionFilter() {
        QuestionFilter f = new QuestionFilter();
        f.setOrderByMode(QuestionFilter.ORDER_ANSWERED_AT);
        // true keeps only questions whose question_records _id is not null.
        f.setCompleted(true);
        f.setAsc(false);
        return f;
    }
}
