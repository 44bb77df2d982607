/*
 * Drives the fill-in-the-blanks page end to end under Robolectric. It opens the question pager
 * from the main screen, fills the first question's blanks through their dialogs and submits. It
 * then checks the toasts, the analysis block and the colour each blank is drawn in. The helpers
 * share one pattern: click a blank's ClickableSpan, read Robolectric's latest dialog, then choose
 * or type the answer there. The main looper is idled so queued work finishes before the next
 * assertion. The test ends by paging forward to a blank that can only be typed.
 */
package com.renvator.app.titan.activities.fragments.questionFragment.helpers;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvator.app.titan.AppHost;
import com.renvator.app.titan.R;
import com.renvator.app.titan.activities.MainActivity;
import com.renvator.app.titan.activities.QuestionSchedulerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FillBlanksTest {

    @Rule
    public AppHost host = new AppHost();

    /** Reads the colour that a blank is drawn in. */
    private static int drawnColor(BlankSpan blank) {
        // A one-slot array lets the anonymous Canvas hand the colour back; it stays 0 if draw
        // never calls drawRoundRect.
        final int[] color = new int[1];
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                color[0] = paint.getColor();
            }
        };
        Paint paint = new Paint();
        // getSize goes first, as a layout would call it before draw; the empty text and null font
        // metrics are all these calls are given.
        blank.getSize(paint, "", 0, 0, null);
        blank.draw(canvas, "", 0, 0, 0f, 0, 0, 0, paint);
        return color[0];
    }

    private static AlertDialog tapBlank(TextView part, int index) {
        Spanned text = (Spanned) part.getText();
        // Picks the blank by its place among the ClickableSpans that getSpans returns; its onClick
        // is expected to open an AlertDialog, which Robolectric then reports as the latest one.
        text.getSpans(0, text.length(), ClickableSpan.class)[index].onClick(part);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void enter(AlertDialog dialog, String answer) {
        ((EditText) shadowOf(dialog).getView()).setText(answer);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work queued by the click finish before the caller asserts.
        AppHost.idle();
    }

    @Test
    public void blanksAreFilledSubmittedAndMarked() {
        MainActivity main = AppHost.launchMain();
        AppHost.tap(main, "Continue Learning");
        QuestionSchedulerActivity pager = AppHost.launch(QuestionSchedulerActivity.class, AppHost.started(main));
        View page = AppHost.shownPage(pager);
        // Child 1 of the body wrapper is the text that holds this question's blanks.
        TextView part = (TextView) ((android.view.ViewGroup) page.findViewById(R.id.questionBodyWrapper)).getChildAt(1);
        Spanned text = (Spanned) part.getText();
        BlankSpan[] blanks = text.getSpans(0, text.length(), BlankSpan.class);

        // Submitting with no blank filled is refused with a toast.
        AppHost.tap(pager, "Submit");
        assertEquals("Please complete the question first", ShadowToast.getTextOfLatestToast());

        AlertDialog pick = tapBlank(part, 0);
        assertArrayEquals(new CharSequence[]{"long", "int", "short"}, shadowOf(pick).getItems());
        // Item 1 of long, int, short is int; a blank that is chosen but not yet marked draws blue.
        shadowOf(pick).clickOnItem(1);
        assertEquals("int", blanks[0].getUserAnswer());
        assertEquals(pager.getColor(R.color.colorBlue), drawnColor(blanks[0]));
        enter(tapBlank(part, 1), "bool");
        AppHost.tap(pager, "Submit");

        // One right and one wrong blank make the whole answer wrong and open the analysis, while
        // each blank is coloured on its own.
        assertEquals("Your answer is not correct :(", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.answerAndAnalysisBodyWrapper).getVisibility());
        assertEquals(pager.getColor(R.color.colorGreen), drawnColor(blanks[0]));
        assertEquals(pager.getColor(R.color.colorRed), drawnColor(blanks[1]));

        AlertDialog again = tapBlank(part, 1);
        // Reopening a typed blank shows the answer already given.
        assertEquals("bool", ((EditText) shadowOf(again).getView()).getText().toString());
        // The resubmit with an inner space is expected to count as correct and turn the blank
        // green.
        enter(again, "bool ean");
        AppHost.tap(pager, "Submit");
        assertEquals("Your answer is correct :D", ShadowToast.getTextOfLatestToast());
        assertEquals(pager.getColor(R.color.colorGreen), drawnColor(blanks[1]));
        assertEquals(1, AppHost.recorded(1));

        // The pager keeps the unanswered questions it opened with.
        AppHost.tap(pager, "Next");
        // One Next lands on the second question; three more reach the fifth.
        assertEquals("Sum of two ints", pager.getTitle().toString());
        for (int i = 0; i < 3; i++) {
            AppHost.tap(pager, "Next");
        }
        assertEquals("Leave a loop", pager.getTitle().toString());
        // Its blank carries an empty option list, so it is typed.
        View loop = AppHost.shownPage(pager);
        // On this page the text with the blank is child 0 of the wrapper, not child 1.
        enter(tapBlank((TextView) ((android.view.ViewGroup) loop.findViewById(R.id.questionBodyWrapper)).getChildAt(0), 0), "break");
        AppHost.tap(pager, "Submit");
        assertEquals("Your answer is correct :D", ShadowToast.getTextOfLatestToast());
    }
}
