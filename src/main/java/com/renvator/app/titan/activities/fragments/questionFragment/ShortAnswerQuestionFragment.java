/*
 * Shows a short-answer question built from the question's first sub-question only. If that
 * sub-question has options, a radio list is shown and tapping an option submits it right away;
 * otherwise a typing field and a submit button are used, and the typed text is submitted. Both
 * paths pass the sub-question and the answer string to the presenter's submitSubQuestionAnswer.
 * The correct-answer block shows the same sub-question's correct value.
 */
package com.renvator.app.titan.activities.fragments.questionFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvator.app.titan.R;
import com.renvator.app.titan.models.SubQuestion;
import com.renvator.app.titan.util.ViewMeasure;

import java.util.List;

public class ShortAnswerQuestionFragment extends QuestionFragment {

    /**
     * Set only on the typing path, so it stays null when the question offers options.
     */
    private EditText answerEditText;

    @Override
    public void onShownToUser() {
        // The null check covers the options case, where there is no field to focus.
        if (answerEditText != null) {
            answerEditText.requestFocus();
        }
    }

    @Override
    protected void prepareCorrectAnswerBlock() {
        LinearLayout answerBodyWrapper = (LinearLayout) rootView.findViewById(R.id.answerBodyWrapper);
        List<SubQuestion> subQuestions = presenter.getCurrentQuestion().getSubQuestions();
        // With no sub-questions nothing is added, and the answer block stays empty.
        if (subQuestions != null && !subQuestions.isEmpty()) {
            final SubQuestion onlySubQuestion = subQuestions.get(0);
            final TextView answerTextView = getAnswerTextView(rootView.getContext(), onlySubQuestion.getCorrect());
            answerTextView.setTextAppearance(getActivity(), R.style.text);
            answerBodyWrapper.addView(answerTextView);
        }
    }

    @Override
    protected void prepareSubmitArea() {
        List<SubQuestion> subQuestions = presenter.getCurrentQuestion().getSubQuestions();
        // With no sub-questions, no submit area is made visible at all.
        if (subQuestions!= null && !subQuestions.isEmpty()) {
            final SubQuestion onlySubQuestion = subQuestions.get(0);

            // A null or empty options list selects typing mode.
            if (onlySubQuestion.getOptions() != null && !onlySubQuestion.getOptions().isEmpty()) {
                // short answer in multi-select
                rootView.findViewById(R.id.submitAreaForShortAnswerMultiselectWrapper)
                        .setVisibility(View.VISIBLE);
                LinearLayout multiselectLinearLayout = (LinearLayout) rootView.findViewById(R.id.submitAreaForShortAnswerMultiselectWrapper);
                multiselectLinearLayout.setVisibility(View.VISIBLE);
                // The radio group keeps one option selected at a time; it is created in code and
                // appended inside the multiselect wrapper.
                RadioGroup radioGroup = new RadioGroup(getContext());
                multiselectLinearLayout.addView(radioGroup);
                for (final String option : onlySubQuestion.getOptions()) {
                    RadioButton radioButton = new RadioButton(rootView.getContext());
                    // Each option row spans the full width, with 4 dp of space above and below.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, ViewMeasure.dpToPx(rootView.getContext(), 4), 0,
                            ViewMeasure.dpToPx(rootView.getContext(), 4));
                    radioButton.setLayoutParams(params);
                    radioButton.setText(option);
                    radioButton.setBackgroundResource(R.drawable.clickable_bg);
                    radioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap submits right away, with no separate submit button, so
                            // tapping another option submits again.
                            presenter.submitSubQuestionAnswer(onlySubQuestion, option);
                        }
                    });
                    radioGroup.addView(radioButton);
                }
            } else {
                // short answer in typing, where user could just type in answer
                rootView.findViewById(R.id.submitAreaForShortAnswerTypingWrapper)
                        .setVisibility(View.VISIBLE);
                answerEditText = (EditText)
                        rootView.findViewById(R.id.editTextAnswer);
                rootView.findViewById(R.id.buttonSubmitShortAnswerTyping)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The text is read when the button is clicked, so whatever the
                                // field holds then is submitted, including an empty string.
                                String answer = answerEditText.getText().toString();
                                presenter.submitSubQuestionAnswer(onlySubQuestion, answer);
                            }
                        });
            }
        }
    }
}
