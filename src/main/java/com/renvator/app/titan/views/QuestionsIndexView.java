/*
 * Callbacks for a question index: starting a question by position and receiving a reordered
 * question list.
 */
package com.renvator.app.titan.views;

import com.renvator.app.titan.models.Question;

import java.util.List;

public interface QuestionsIndexView {

    void onStartQuestion(Integer position);

    void onQuestionListChanged(List<Question> orderedQuestions);

}
