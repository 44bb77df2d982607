/*
 * Shows a fill-in-the-blanks question in the shared question layout. The base fragment builds the
 * body and analysis, and this subclass supplies the list of correct answers and a single submit
 * button that passes the whole answer to the presenter.
 */
package com.renvator.app.titan.activities.fragments.questionFragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvator.app.titan.R;
import com.renvator.app.titan.models.SubQuestion;

import java.util.List;

public class FillBlanksQuestionFragment extends QuestionFragment {

    @Override
    protected void prepareCorrectAnswerBlock() {
        LinearLayout answerBodyWrapper = (LinearLayout) rootView.findViewById(R.id.answerBodyWrapper);
        List<SubQuestion> subQuestions = presenter.getCurrentQuestion().getSubQuestions();
        // Adds one line per sub-question in the form id, colon, correct answer; for example, id 2
        // with answer cat gives "2: cat".
        for (SubQuestion subQuestion : subQuestions) {
            final TextView answerTextView = getAnswerTextView(rootView.getContext(),
                    subQuestion.getId() + ": " + subQuestion.getCorrect());
            answerTextView.setTextAppearance(getActivity(), R.style.text);
            answerBodyWrapper.addView(answerTextView);
        }
    }

    @Override
    protected void prepareSubmitArea() {
        rootView.findViewById(R.id.submitAreaForFillBlanksWrapper).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.buttonSubmitFillBlanks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submit();
            }
        });
    }
}
