/*
 * Presenter that loads, in init, every question matching a QuestionFilter and caches them in
 * order. It then pages through them by position and reports each move and each boundary message to
 * a QuestionSchedulerView. Run init before the paging methods, getQuestionCount or
 * filteredQuestion, because questionCount stays null and the list stays empty until then.
 */
package com.renvator.app.titan.presenters;

import android.content.Context;

import com.renvator.app.titan.models.Question;
import com.renvator.app.titan.services.QuestionFilter;
import com.renvator.app.titan.services.QuestionService;
import com.renvator.app.titan.views.QuestionSchedulerView;

import java.util.ArrayList;
import java.util.List;

public class QuestionSchedulerPresenter {
    private Context context;
    private QuestionFilter questionFilter;
    private QuestionSchedulerView questionSchedulerView;

    // 这个是question scheduler的状态

    private Integer currentQuestionPosition = 0;
    /**
     * This is null until init sets it, so calling nextQuestion before init fails when the value is
     * unboxed.
     */
    private Integer questionCount;

    /**
     * The filtered questions as init() found them, so that answers given while paging do not move
     * the questions of a filter on completion.
     */
    private List<Question> questions = new ArrayList<>();

    public QuestionSchedulerPresenter(Context context, QuestionFilter questionFilter, Integer currentQuestionPosition, QuestionSchedulerView questionSchedulerView) {
        this.context = context;
        this.questionFilter = questionFilter;
        this.currentQuestionPosition = currentQuestionPosition;
        this.questionSchedulerView = questionSchedulerView;
    }

    /**
     * Indexes into the list built by init; any position outside 0 to questionCount minus 1 throws
     * IndexOutOfBoundsException.
     */
    public Question filteredQuestion(Integer position) {
        return questions.get(position);
    }

    public Integer getQuestionCount() {
        return questionCount;
    }

    public void init() {
        QuestionService questionService = new QuestionService(context);

        try {
            questionService.open();

            // Shuffling runs before the count and before any question is loaded. getOrderBy must
            // not return null here, or equals throws.
            if (questionFilter.getOrderBy().equals("_random")) {
                questionService.shuffleRandom();
            }

            questionCount = questionService.countFilterQuestion(this.questionFilter);
            // Each call to init appends to questions without clearing the list, so the list
            // matches questionCount only after a single init.
            for (int i = 0; i < questionCount; i++) {
                questions.add(questionService.filteredQuestion(questionFilter, i));
            }

            // trigger
            questionSchedulerView.onInit();

            // onInit is called before the first position change, while the service is still open.
            // The starting position given to the constructor is not range-checked.
            moveToQuestion(currentQuestionPosition);

        } finally {
            // This runs even if loading throws, so the service opened above is always released.
            questionService.close();
        }

    }

    public void moveToQuestion(Integer currentQuestionPosition) {
        this.currentQuestionPosition = currentQuestionPosition;
        questionSchedulerView.onQuestionPositionChange(this.currentQuestionPosition);
    }

    public void nextQuestion() {
        // For example, with questionCount 5 and position 4, 4 >= 4 holds, so the message is shown
        // and the position stays at 4.
        if (this.currentQuestionPosition >= this.questionCount - 1) {
            showMessage("This is the last question.");
            return;
        } else {
            moveToQuestion(this.currentQuestionPosition + 1);
        }
    }

    public void prevQuestion() {
        if (this.currentQuestionPosition <= 0) {
            showMessage("This is the first question.");
            return;
        } else {
            moveToQuestion(this.currentQuestionPosition - 1);
        }
    }

    public void showMessage(String message) {
        this.questionSchedulerView.onMessage(message);
    }
}
