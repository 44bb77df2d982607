/*
 * Picks the question fragment subclass from the question's type code: "fb" is fill blanks, "s_ans"
 * short answer and "l_ans" long answer; any other code returns null.
 */
package com.renvator.app.titan.activities.fragments.questionFragment;

import com.renvator.app.titan.models.Question;

public class QuestionFragmentFactory {

    public static QuestionFragment initialize(Question question) {
        return question.getType().equals("fb") ? new FillBlanksQuestionFragment() :
                question.getType().equals("s_ans") ? new ShortAnswerQuestionFragment() :
                        question.getType().equals("l_ans") ? new LongAnswerQuestionFragment()
                                : null;
    }
}
