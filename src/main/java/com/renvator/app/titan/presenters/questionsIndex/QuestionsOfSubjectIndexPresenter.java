/*
 * Lists the questions of one subject by giving the base index presenter a filter with only the
 * subject set.
 */
package com.renvator.app.titan.presenters.questionsIndex;

import android.content.Context;

import com.renvator.app.titan.models.Subject;
import com.renvator.app.titan.services.QuestionFilter;
import com.renvator.app.titan.views.QuestionsIndexView;

public class QuestionsOfSubjectIndexPresenter extends QuestionsIndexPresenter {

    private Subject subject;

    public QuestionsOfSubjectIndexPresenter(QuestionsIndexView questionsIndexView, Context context, Subject subject) {
        super(questionsIndexView, context);
        this.subject = subject;
    }

    @Override
    public QuestionFilter getQuestionFilter() {
        // completed stays null, so both answered and unanswered questions appear, in the default
        // "_order" column ascending.
        QuestionFilter f = new QuestionFilter();
        f.setSubject(this.subject);
        return f;
    }
}
