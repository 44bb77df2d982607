/*
 * Callbacks for one question screen. They cover answer submission and validation, title changes,
 * being shown, marking an answer correct, wrong or unknown, incompletion and toggling the analysis
 * block.
 */
package com.renvator.app.titan.views;

import com.renvator.app.titan.models.SubQuestion;

public interface QuestionView {

    void onNotifiedAnswerValidAndSubmitted();

    void onTitleChanged(String title);

    /**
     * Notifies what answer is submitted by user.
     */
    void onSubQuestionAnswerSubmit(SubQuestion subQuestion, String userAnswer);

    void onShownToUser();

    void onNotifiedAnswerMarkedAsCorrect();

    void onNotifiedAnswerMarkedAsWrong();

    void onNotifiedAnswerMarkedAsUnknown();

    void onNotifiedQuestionNotCompleted();

    void onSwitchAnalysisBlockVisibility();

}
