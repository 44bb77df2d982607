/*
 * Shows a long-answer question that the user grades: no correct-answer text is shown, and tapping
 * one of two radio controls marks the answer correct or wrong and submits it in one step.
 */
package com.renvator.app.titan.activities.fragments.questionFragment;

import android.view.View;
import android.widget.LinearLayout;

import com.renvator.app.titan.R;

public class LongAnswerQuestionFragment extends QuestionFragment {

    @Override
    protected void prepareCorrectAnswerBlock() {
        LinearLayout answerBodyWrapper = (LinearLayout) rootView.findViewById(R.id.answerBodyWrapper);
        // The block is hidden instead of filled, so this question type never shows a model answer.
        answerBodyWrapper.setVisibility(View.GONE);
    }

    @Override
    protected void prepareSubmitArea() {
        rootView.findViewById(R.id.radioLongAnswerCorrect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.markAsCorrectAndSubmit();
            }
        });
        rootView.findViewById(R.id.radioLongAnswerIncorrect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.markAsWrongAndSubmit();
            }
        });
        rootView.findViewById(R.id.submitAreaForLongAnswerWrapper).setVisibility(View.VISIBLE);
    }
}
