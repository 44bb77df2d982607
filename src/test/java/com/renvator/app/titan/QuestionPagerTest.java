/*
 * Checks the question pager that a subject's start button opens, on the bundled Java Basics
 * content. The tests cover paging with Prev and Next and the toasts at either end, and how a page
 * shows its body, difficulty stars, explanation toggle and code part. They also check how each
 * answer kind is judged, announced by toast and stored as correctness 0 or 1. In Variables and
 * Types, questions 2 and 3 are the second and third pages, and Control Flow opens at question 4.
 */
package com.renvator.app.titan;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvator.app.titan.activities.MainActivity;
import com.renvator.app.titan.activities.QuestionSchedulerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.renvator.app.titan.AppHost.find;
import static com.renvator.app.titan.AppHost.launchMain;
import static com.renvator.app.titan.AppHost.recorded;
import static com.renvator.app.titan.AppHost.shownPage;
import static com.renvator.app.titan.AppHost.started;
import static com.renvator.app.titan.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuestionPagerTest {

    @Rule
    public AppHost host = new AppHost();

    /** The pager that a subject's start button opens. */
    private static QuestionSchedulerActivity startSubject(String title) {
        MainActivity main = launchMain();
        tap(main, "Java Basics");
        ((View) find(main, title).getParent().getParent()).findViewById(R.id.buttonStartQuestion).performClick();
        return AppHost.launch(QuestionSchedulerActivity.class, started(main));
    }

    private static void assertToast(String text) {
        // Only the latest toast is read, so each check must directly follow the action that raised
        // it.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void prevAndNextMoveThroughTheQuestions() {
        QuestionSchedulerActivity pager = startSubject("Variables and Types");
        // The pager hides its action bar but still sets the title for each question, and the tests
        // read that title.
        assertFalse(pager.getSupportActionBar().isShowing());
        assertEquals("Declare the types", pager.getTitle().toString());

        tap(pager, "Prev");
        // On the first page, Prev stays put and only shows a toast.
        assertToast("This is the first question.");
        tap(pager, "Next");
        assertEquals("Sum of two ints", pager.getTitle().toString());
        assertNotNull(find(shownPage(pager), "What does this print?"));
        tap(pager, "Next");
        assertEquals("Default value", pager.getTitle().toString());
        tap(pager, "Next");
        // Past the third page, Next shows a toast and keeps the title, so the subject has three
        // questions.
        assertToast("This is the last question.");
        assertEquals("Default value", pager.getTitle().toString());
    }

    @Test
    public void aPageShowsTheQuestionAndTogglesItsExplanation() {
        QuestionSchedulerActivity pager = startSubject("Variables and Types");
        View page = shownPage(pager);

        assertNotNull(find(page, "Declare the types"));
        assertNotNull(find(page, "Fill in the blanks"));
        ViewGroup body = (ViewGroup) page.findViewById(R.id.questionBodyWrapper);
        // The second body part is the HTML one, shown as a Spanned with one StyleSpan from its
        // markup.
        Spanned html = (Spanned) ((android.widget.TextView) body.getChildAt(1)).getText();
        assertTrue(html.toString().contains("declares a 32-bit integer"));
        assertEquals(1, html.getSpans(0, html.length(), StyleSpan.class).length);
        ViewGroup stars = (ViewGroup) page.findViewById(R.id.difficultyWrapper);
        assertEquals(5, stars.getChildCount());
        // The first star is tinted yellow and the second gray, so the filled stars stop after the
        // first.
        assertEquals(new PorterDuffColorFilter(pager.getColor(R.color.colorYellow), PorterDuff.Mode.SRC_ATOP), ((ImageView) stars.getChildAt(0)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(pager.getColor(R.color.colorGray1), PorterDuff.Mode.SRC_ATOP), ((ImageView) stars.getChildAt(1)).getColorFilter());

        View answerAndAnalysis = page.findViewById(R.id.answerAndAnalysisBodyWrapper);
        assertEquals(View.GONE, answerAndAnalysis.getVisibility());
        // The same tap shows and then hides the explanation.
        tap(pager, "Explanation");
        assertEquals(View.VISIBLE, answerAndAnalysis.getVisibility());
        assertNotNull(find(page, "1: int"));
        assertNotNull(find(page, "int holds 32 bits; boolean holds true or false."));
        tap(pager, "Explanation");
        assertEquals(View.GONE, answerAndAnalysis.getVisibility());

        tap(pager, "Next");
        // The next question's code part keeps its line breaks and gets the code background color.
        View code = find(shownPage(pager), "int a = 2;\nint b = 3;\nSystem.out.println(a + b);");
        assertEquals(pager.getColor(R.color.backgroundColorCode), ((ColorDrawable) code.getBackground()).getColor());
    }

    @Test
    public void aTypedShortAnswerIsComparedWithoutSpaces() {
        QuestionSchedulerActivity pager = startSubject("Variables and Types");
        tap(pager, "Next");
        View page = shownPage(pager);
        EditText field = (EditText) page.findViewById(R.id.editTextAnswer);

        field.setText("6");
        // A wrong answer records 0 and opens the explanation.
        page.findViewById(R.id.buttonSubmitShortAnswerTyping).performClick();
        assertToast("Your answer is not correct :(");
        assertEquals(0, recorded(2));
        assertEquals(View.VISIBLE, page.findViewById(R.id.answerAndAnalysisBodyWrapper).getVisibility());

        // Surrounding spaces are dropped before comparing, so " 5 " matches 5.
        field.setText(" 5 ");
        page.findViewById(R.id.buttonSubmitShortAnswerTyping).performClick();
        assertToast("Your answer is correct :D");
        // A second submission replaces the record with 1.
        assertEquals(1, recorded(2));
    }

    @Test
    public void aSingleChoiceSubmitsAtOnce() {
        QuestionSchedulerActivity pager = startSubject("Variables and Types");
        tap(pager, "Next");
        tap(pager, "Next");

        // The option "0" is a choice row; tapping it submits without a separate button.
        tap(pager, "0");

        assertToast("Your answer is correct :D");
        assertEquals(1, recorded(3));
    }

    @Test
    public void aLongAnswerIsRecordedAsChosen() {
        QuestionSchedulerActivity pager = startSubject("Control Flow");
        assertEquals("When a loop ends", pager.getTitle().toString());
        View page = shownPage(pager);

        // A long answer is graded by the user: the picked Incorrect or Correct is recorded as it
        // stands, 0 or 1.
        tap(pager, "Incorrect");
        assertToast("Your answer is not correct :(");
        assertEquals(0, recorded(4));
        assertEquals(View.VISIBLE, page.findViewById(R.id.answerAndAnalysisBodyWrapper).getVisibility());

        tap(pager, "Correct");
        assertToast("Your answer is correct :D");
        assertEquals(1, recorded(4));
    }
}
