/*
 * Base presenter for question lists. A subclass supplies the QuestionFilter, and reloadQuestions
 * runs it through a QuestionService and hands the result to the view. onDestroy clears the context
 * that reloadQuestions needs, so reloading belongs before it.
 */
package com.renvator.app.titan.presenters.questionsIndex;

import android.content.Context;

import com.renvator.app.titan.models.Question;
import com.renvator.app.titan.services.QuestionFilter;
import com.renvator.app.titan.services.QuestionService;
import com.renvator.app.titan.views.QuestionsIndexView;

import java.util.List;

public abstract class QuestionsIndexPresenter {

    protected Context context;
    protected List<Question> questions;
    protected QuestionsIndexView view;

    public QuestionsIndexPresenter(QuestionsIndexView questionsIndexView, Context context) {
        this.context = context;
        this.view = questionsIndexView;
    }

    public abstract QuestionFilter getQuestionFilter();

    public void initialize() {
        reloadQuestions();
    }

    public void onDestroy() {
        this.context = null;
        this.questions = null;
    }

    public void reloadQuestions() {
        QuestionService questionService = new QuestionService(context);
        questionService.open();
        try {
            // The service is closed in finally. If the query throws, the exception propagates and
            // the view is not notified.
            questions = questionService.filteredQuestions(getQuestionFilter());
        } finally {
            questionService.close();
        }
        this.view.onQuestionListChanged(questions);
    }

    public void startQuestion(Integer order) {
        this.view.onStartQuestion(order);
    }

}
