/*
 * Handles a tap on one blank of a fill-in-the-blank question by opening a dialog built from the
 * blank's sub question. If the sub question has options, the dialog is a pick list; otherwise it
 * is a one-line text box prefilled with the answer held by the paired BlankSpan. Either choice is
 * passed to submitSubQuestionAnswer on the fragment's presenter. This class never writes to the
 * BlankSpan; BodyPartFormatManager.onSubQuestionAnswerSubmit stores the answer in the span.
 */
package com.renvator.app.titan.activities.fragments.questionFragment.helpers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvator.app.titan.activities.fragments.questionFragment.QuestionFragment;
import com.renvator.app.titan.models.SubQuestion;

/**
 * Clickable Span attached to each blank of fill-in-the-blank question
 * @see BlankSpan
 */
class BlankClickableSpan extends ClickableSpan
{
    private SubQuestion subQuestion;
    private QuestionFragment fragment;
    /**
     * The span drawn over the same blank; it is read only to prefill the text box with its current
     * answer.
     */
    private BlankSpan correspondingSpan;

    /**
     * BodyPartFormatManager builds one of these per blank, sharing the SubQuestion and the
     * BlankSpan created for that same marker.
     */
    public BlankClickableSpan(SubQuestion subQuestion, QuestionFragment fragment, BlankSpan correspondingSpan)
    {
        this.subQuestion = subQuestion;
        this.fragment = fragment;
        this.correspondingSpan = correspondingSpan;
    }

    /**
     * Open a dialog for entering the answer of the sub question.
     */
    @Override
    public void onClick(View view)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

        // A non-empty option list makes the blank multiple choice; otherwise a free-text dialog is
        // shown.
        if (subQuestion.getOptions() != null && !subQuestion.getOptions().isEmpty())
        {
            // multiple choices
            final String[] options = subQuestion.getOptions().toArray(new String[subQuestion.getOptions().size()]);

            builder.setTitle("Pick an answer");
            // An item tap submits that option; the index which maps straight back into the options
            // array built above.
            builder.setItems(options, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    fragment.getPresenter().submitSubQuestionAnswer(subQuestion, options[which]);
                }
            });
            builder.show();
        }
        else
        {
            // single line text input
            final EditText input = new EditText(fragment.getActivity());
            // Prefilling lets the user reopen a blank and edit the earlier answer; a blank with no
            // answer yet starts empty.
            input.setText(correspondingSpan.getUserAnswer());
            input.setSingleLine(true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(40, 10, 10, 10);
            input.setLayoutParams(lp);

            builder.setTitle("Enter the answer");
            builder.setView(input);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The text is submitted exactly as typed, including empty text; BlankSpan
                    // later ignores spaces when it judges correctness.
                    String answer = input.getText().toString();
                    fragment.getPresenter().submitSubQuestionAnswer(subQuestion, answer);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Cancel closes the dialog without calling the presenter, so the blank keeps
                    // its previous answer.
                    dialog.cancel();
                }
            });

            builder.show();
        }
    }
}
