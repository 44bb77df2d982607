/*
 * Callbacks a question scheduler sends to its view: initialization, question position changes and
 * messages.
 */
package com.renvator.app.titan.views;

public interface QuestionSchedulerView {

    void onInit();

    void onQuestionPositionChange(int which);

    void onMessage(String message);

}
