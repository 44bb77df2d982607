package com.renvator.app.titan.activities.fragments.questionFragment.helpers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

import com.renvator.app.titan.R;
import com.renvator.app.titan.activities.fragments.questionFragment.QuestionFragment;
import com.renvator.app.titan.models.SubQuestion;

/**
 * ReplacementSpan: the rounded blank drawn on blank spaces of text.
 *  - after user answers a blank, the blank is colored as answered
 *  - once answers are shown, the blank becomes colored indicating correctness/wrongness
 */
class BlankSpan extends ReplacementSpan
{
    /**
     * draw() relies on mSize computed in getSize(), so the layout must measure the span before
     * drawing it.
     */
    private SubQuestion subQuestion;
    private QuestionFragment fragment;
    private boolean showCorrectAnswer = false;
    private int mSize, mRadius = 20, margin = 0;
    private String userAnswer;

    private int colorDefault, colorAnswered, colorWrong, colorCorrect;

    public BlankSpan(SubQuestion subQuestion, QuestionFragment fragment)
    {
        this.subQuestion = subQuestion;
        this.fragment = fragment;
        // Colors are resolved once, from the fragment's context at construction time.
        colorDefault = ContextCompat.getColor(this.fragment.getContext(), R.color.colorPrimaryDark);
        colorAnswered = ContextCompat.getColor(this.fragment.getContext(), R.color.colorBlue);
        colorWrong = ContextCompat.getColor(this.fragment.getContext(), R.color.colorRed);
        colorCorrect = ContextCompat.getColor(this.fragment.getContext(), R.color.colorGreen);
    }

    /**
     * Return the color to fill the blank.
     * - before answers are shown: default color for unanswered blanks, answered color otherwise
     * - after answers are shown: correct ones green and wrong ones red
     */
    private int displayColor()
    {
        // Spaces are stripped from both sides before comparing, so "a + b" matches "a+b". Tabs are
        // not stripped, and case still matters.
        return showCorrectAnswer
                ? subQuestion.getCorrect().replaceAll(" ", "").equals(userAnswer.replaceAll(" ", ""))
                    ? colorCorrect : colorWrong
                : userAnswer != null ? colorAnswered : colorDefault;
    }

    /**
     * The text shows the user's answer, or the sub question id while the blank is unanswered.
     * @return the text that is shown on top of the blank
     */
    private String displayText()
    {
        // An unanswered blank shows its id padded with spaces, e.g. " 3 " for sub question 3.
        return showCorrectAnswer ? userAnswer
                                 : userAnswer != null ? userAnswer : " " + subQuestion.getId() + " ";
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        // get color
        paint.setColor(displayColor());

        // draw rounded background
        paint.setAntiAlias(true);
        // The box runs from the font's ascent to its descent around baseline y, and its width is
        // the mSize measured in getSize().
        canvas.drawRoundRect(new RectF(margin + x, y + paint.ascent(), mSize + x + margin, y + paint.descent()), mRadius, mRadius, paint);

        // draw text
        paint.setColor(ContextCompat.getColor(fragment.getActivity(), R.color.colorWhite));
        // The text starts one radius in so it clears the rounded left corner.
        canvas.drawText(displayText(), x + mRadius + margin, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
    {
        String answerText = displayText();
        // Width is the text plus one radius on each side: 100px of text gives 140px.
        mSize = (int) (paint.measureText(answerText) + mRadius * 2);
        return Math.round(paint.measureText(answerText)) + margin * 2 + mRadius * 2;
    }

    public String getUserAnswer()
    {
        return userAnswer;
    }

    public void setShowCorrectAnswer(boolean showCorrectAnswer)
    {
        // Setters do not redraw. The caller must reset the TextView's text so the span is measured
        // and drawn again.
        this.showCorrectAnswer = showCorrectAnswer;
    }

    public void setUserAnswer(String userAnswer)
    {
        this.userAnswer = userAnswer;
    }
}
