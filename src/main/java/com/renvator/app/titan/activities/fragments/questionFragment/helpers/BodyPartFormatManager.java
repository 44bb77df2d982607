/*
 * Turns question and analysis body parts into styled TextViews. For fill-in-the-blank questions,
 * it replaces each @@id@@ marker with a drawn blank that opens an answer dialog when tapped. Three
 * maps keyed by sub question id hold each blank's BlankSpan, its BlankClickableSpan and the
 * TextView containing it. buildQuestionPartTextView fills these maps, and the two presenter
 * notifications read them: they change the span state and then reset the view's text so the blanks
 * are measured and drawn again. Question parts must therefore be built before any answer
 * notification arrives.
 */
package com.renvator.app.titan.activities.fragments.questionFragment.helpers;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvator.app.titan.R;
import com.renvator.app.titan.activities.fragments.questionFragment.QuestionFragment;
import com.renvator.app.titan.models.BodyPart;
import com.renvator.app.titan.models.SubQuestion;
import com.renvator.app.titan.util.HtmlTextViewUtil;
import com.renvator.app.titan.util.ViewMeasure;

import java.util.HashMap;
import java.util.Map;

/**
 * Manage the styles of question/analysis body parts.
 * Set spans for fill-in-the-blanks questions.
 */
public class BodyPartFormatManager
{
    private QuestionFragment questionFragment;

    /**
     * Entries are only added, never removed; building the same blank again replaces the earlier
     * entry for that id.
     */
    private Map<Long, BlankSpan> subQuestionSpans = new HashMap<>();
    private Map<Long, BlankClickableSpan> subQuestionClickableSpans = new HashMap<>();
    /**
     * Several ids can map to the same TextView when one body part contains several blanks.
     */
    private Map<Long, TextView> textViewOfSubQuestion = new HashMap<>();

    public BodyPartFormatManager(QuestionFragment questionFragment)
    {
        this.questionFragment = questionFragment;
    }

    private Spanned getSpannedText(BodyPart content)
    {
        // Only parts of type "p" are parsed as HTML; every other type, including title and code,
        // is shown as literal text.
        return content.getType().equals("p") ? HtmlTextViewUtil.fromHtml(content.getContent()) : new SpannedString(content.getContent());
    }

    /**
     * Build TextView for question body part
     */
    public TextView buildQuestionPartTextView(BodyPart content)
    {
        // build textview
        TextView partTextView = buildBodyPartTextView(questionFragment.getActivity(), content);

        // sets text
        Spanned spannedText = getSpannedText(content);
        // Spans are set on this copy while marker positions are searched in spannedText; the
        // indices match because the copy has identical text and nothing is inserted or removed.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(spannedText);

        // Blanks are built only for questions of type "fb"; other question types get plain text
        // here.
        if (questionFragment.getPresenter().getCurrentQuestion().getType().equals("fb"))
        {
            for (SubQuestion subQuestion : questionFragment.getPresenter().getCurrentQuestion().getSubQuestions())
            {
                // For sub question 7 the marker is "@@7@@"; only its first occurrence is turned
                // into a blank, and a part without the marker gets nothing.
                String toFind = "@@" + subQuestion.getId() + "@@";
                int start = spannedText.toString().indexOf(toFind);

                if (start >= 0)
                {
                    // The end is exclusive: a marker found at 10 with length 5 covers characters
                    // 10 to 14.
                    int end = start + toFind.length();
                    // spans
                    BlankSpan blankSpan = new BlankSpan(subQuestion, questionFragment);
                    subQuestionSpans.put(subQuestion.getId(), blankSpan);
                    // The BlankSpan is drawn in place of the marker characters, so the marker text
                    // never shows; both spans cover the same range so a tap on the drawn blank
                    // reaches the clickable span.
                    ssb.setSpan(blankSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    BlankClickableSpan clickableSpan = new BlankClickableSpan(subQuestion, questionFragment, blankSpan);
                    subQuestionClickableSpans.put(subQuestion.getId(), clickableSpan);
                    ssb.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    // save all text views with ReplacementSpan so when we get notification from Presenter, we can update their text
                    textViewOfSubQuestion.put(subQuestion.getId(), partTextView);
                }
            }
        }
        partTextView.setText(ssb);

        // interact with spans
        partTextView.setMovementMethod(LinkMovementMethod.getInstance());

        return partTextView;
    }

    /**
     * Build TextView for analysis body part
     */
    public TextView buildAnalysisPartTextView(BodyPart content)
    {
        // build textview
        TextView partTextView = buildBodyPartTextView(questionFragment.getActivity(), content);
        // Analysis parts get no blanks even for "fb" questions, and they are never registered for
        // later refreshes.
        partTextView.setText(getSpannedText(content));

        // interact with spans
        partTextView.setMovementMethod(LinkMovementMethod.getInstance());

        return partTextView;
    }

    /**
     * Build a generic TextView for body parts of question/analysis
     */
    public TextView buildBodyPartTextView(Activity activity, BodyPart content)
    {
        TextView partTextView = new TextView(activity);
        // Styling depends only on the part's type string.
        setBodyPartAppearance(activity, partTextView, content.getType());
        return partTextView;
    }

    /**
     * Sets style of textview of a body part by its type.
     */
    private void setBodyPartAppearance(Activity activity, TextView textView, String type)
    {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Three styles: "title", "code", and a text style used for every other type.
        if (type.equals("title"))
        {
            textView.setTextAppearance(activity, R.style.title);
            textView.setPadding(0, ViewMeasure.dpToPx(activity, 5), 0, ViewMeasure.dpToPx(activity, 5));
        }
        else if (type.equals("code"))
        {
            textView.setBackgroundResource(R.color.backgroundColorCode);
            textView.setTextSize(16);
            textView.setLineSpacing(0, 1.4f);
            // Code lines scroll sideways instead of wrapping, so long lines keep their layout.
            textView.setHorizontallyScrolling(true);
            textView.setPadding(ViewMeasure.dpToPx(activity, 2), ViewMeasure.dpToPx(activity, 10),
                                ViewMeasure.dpToPx(activity, 2), ViewMeasure.dpToPx(activity, 10));
        }
        else
        {
            textView.setTextAppearance(activity, R.style.text);
            textView.setPadding(0, ViewMeasure.dpToPx(activity, 5), 0, ViewMeasure.dpToPx(activity, 5));
        }
        // Every type gets the same 5dp bottom margin, whatever branch ran above.
        lp.setMargins(0, 0, 0, ViewMeasure.dpToPx(activity, 5));
        textView.setLayoutParams(lp);
    }

    /**
     * When notified by Presenter that the user answer is valid and submitted.
     *  - show user's answers with correct/wrong color immediately
     */
    public void onNotifiedAnswerValidAndSubmitted()
    {
        // Switches every registered blank to correctness colouring; BlankSpan compares with spaces
        // removed, so "a b" and "ab" count as the same answer.
        for (BlankSpan blankSpan : subQuestionSpans.values())
        {
            blankSpan.setShowCorrectAnswer(true);
        }
        // Setting the same text again makes the TextView re-measure and redraw, which calls
        // getSize and draw on each span with its new state.
        for (TextView textView : textViewOfSubQuestion.values())
        {
            // refresh textview for spans
            textView.setText(textView.getText());
        }

    }

    /**
     * When notified user answered one of the sub questions by Presenter
     *  - put user's answer into corresponding span
     */
    public void onSubQuestionAnswerSubmit(SubQuestion subQuestion, String submittedAnswer)
    {
        // The maps are filled only for "fb" questions, so other question types skip the lookup.
        if (questionFragment.getPresenter().getCurrentQuestion().getType().equals("fb"))
        {
            TextView textView = textViewOfSubQuestion.get(subQuestion.getId());
            BlankSpan span = subQuestionSpans.get(subQuestion.getId());
            // The answer is stored on the span, which then draws it and sizes the blank to fit it
            // once the text is reset below.
            span.setUserAnswer(submittedAnswer);
            textView.setText(textView.getText());
        }
    }
}
