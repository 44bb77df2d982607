/*
 * Runs one question on screen: it sends the title to the QuestionView, collects sub-question
 * answers, grades them and records the result. Answers go into a map keyed by each sub-question's
 * position in the question's list. submit grades only when the map has as many entries as there
 * are sub-questions. The grade, or a manual correct/wrong/unknown mark, is written through a
 * QuestionRecordService that is opened and closed inside each call. The view then gets the
 * matching callback.
 */
package com.renvator.app.titan.presenters.question;

import android.content.Context;

import com.renvator.app.titan.models.Question;
import com.renvator.app.titan.models.SubQuestion;
import com.renvator.app.titan.services.QuestionRecordService;
import com.renvator.app.titan.views.QuestionView;

import java.util.HashMap;
import java.util.Map;

public class QuestionPresenter {

    private Context context;
    private Question currentQuestion;
    private QuestionView questionView;
    /**
     * Keyed by index in getSubQuestions(), so answering the same sub-question twice overwrites its
     * entry instead of adding to the count checked by validateAllSubQuestionsAnswered.
     */
    private Map<Integer, String> subQuestionAnswers = new HashMap<>();

    public QuestionPresenter(Context context, Question question, QuestionView questionView) {
        this.context = context;
        this.currentQuestion = question;
        this.questionView = questionView;
    }

    /**
     * Compares counts only: with three sub-questions, entries at keys 0, 1 and 2 make this true.
     */
    private boolean validateAllSubQuestionsAnswered() {
        return this.currentQuestion.getSubQuestions().size() == this.subQuestionAnswers.size();
    }

    /**
     * Strips only space characters before an exact, case-sensitive match, so a correct value of "x
     * = 2" accepts "x=2". Stops at the first mismatch.
     */
    private boolean validateSubQuestionsAnswer() {
        for (int i = 0; i < currentQuestion.getSubQuestions().size(); i++) {
            SubQuestion subQuestion = currentQuestion.getSubQuestions().get(i);
            String correct = subQuestion.getCorrect().replaceAll(" ", "");
            String answer = subQuestionAnswers.get(i).replaceAll(" ", "");
            if (!correct.equals(answer)) {
                return false;
            }
        }
        return true;
    }

    public Question getCurrentQuestion() {
        return currentQuestion;
    }

    /**
     * The view is told only when answer reports a successful write. The record service is closed
     * in finally even if open or answer throws.
     */
    public void markAsCorrectAndSubmit() {
        QuestionRecordService questionRecordService = new QuestionRecordService(this.context);
        try {
            questionRecordService.open();
            if (questionRecordService.answer(this.currentQuestion, Question.CORRECT)) {
                this.questionView.onNotifiedAnswerMarkedAsCorrect();
            }
        } finally {
            questionRecordService.close();
        }
    }

    public void markAsUnknownAndSubmit() {
        QuestionRecordService questionRecordService = new QuestionRecordService(this.context);
        try {
            questionRecordService.open();
            if (questionRecordService.answer(this.currentQuestion, Question.I_DONT_KNOW)) {
                this.questionView.onNotifiedAnswerMarkedAsUnknown();
            }
        } finally {
            questionRecordService.close();
        }
    }

    public void markAsWrongAndSubmit() {
        QuestionRecordService questionRecordService = new QuestionRecordService(this.context);
        try {
            questionRecordService.open();
            if (questionRecordService.answer(this.currentQuestion, Question.WRONG)) {
                this.questionView.onNotifiedAnswerMarkedAsWrong();
            }
        } finally {
            questionRecordService.close();
        }
    }

    public void openAnalysisBlock() {
        this.questionView.onSwitchAnalysisBlockVisibility();
    }

    public void showToUser() {
        this.questionView.onTitleChanged(this.currentQuestion.getTitle());
        this.questionView.onShownToUser();
    }

    /**
     * Returns the live map, so changes made by a caller affect what submit validates.
     */
    public Map<Integer, String> subQuestionAnswers() {
        return subQuestionAnswers;
    }

    public void submit() {
        if (!validateAllSubQuestionsAnswered()) {
            this.questionView.onNotifiedQuestionNotCompleted();
            return;
        }

        // After the correct or wrong callback, which fires only on a successful write, the view
        // still gets onNotifiedAnswerValidAndSubmitted, whatever the write result was.
        if (validateSubQuestionsAnswer()) {
            markAsCorrectAndSubmit();
        } else {
            markAsWrongAndSubmit();
        }

        this.questionView.onNotifiedAnswerValidAndSubmitted();
    }

    public void submitSubQuestionAnswer(SubQuestion subQuestion, String answer) {
        Integer index = currentQuestion.getSubQuestions().indexOf(subQuestion);
        this.subQuestionAnswers.put(index, answer);
        // For type "s_ans", the answer that completes the set grades the question at once and
        // skips the per-answer callback. Other types wait for an explicit submit.
        if (validateAllSubQuestionsAnswered() && this.currentQuestion.getType().equals("s_ans")) {
            submit();
            return;
        }
        this.questionView.onSubQuestionAnswerSubmit(subQuestion, answer);
    }
}
