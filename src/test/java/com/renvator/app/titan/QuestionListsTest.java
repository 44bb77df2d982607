/*
 * Runs a subject's question list and the question pager end to end on the bundled content. The
 * tests open a subject's list from the main screen and open the pager at a tapped question. They
 * check that the list survives recreation and that a typed answer reaches the list's status icon,
 * the subject's progress and the History tab. Each screen is launched by hand from the intent the
 * previous one recorded, because Robolectric records started activities instead of starting them.
 */
package com.renvator.app.titan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.renvator.app.titan.activities.MainActivity;
import com.renvator.app.titan.activities.QuestionListOfSubjectActivity;
import com.renvator.app.titan.activities.QuestionSchedulerActivity;
import com.renvator.app.titan.services.QuestionFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.renvator.app.titan.AppHost.find;
import static com.renvator.app.titan.AppHost.launch;
import static com.renvator.app.titan.AppHost.launchMain;
import static com.renvator.app.titan.AppHost.started;
import static com.renvator.app.titan.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionListsTest {

    /**
     * The files map stays empty, so version requests get 404 and the app keeps its bundled
     * content.
     */
    @Rule
    public AppHost host = new AppHost();

    /** Opens the pager, answers its shown question by typing, and leaves it. */
    private static void answerTyped(Intent pagerIntent, String answer) {
        // Built from the intent the list recorded, so it opens at the tapped question.
        ActivityController<QuestionSchedulerActivity> pager =
                Robolectric.buildActivity(QuestionSchedulerActivity.class, pagerIntent).setup();
        AppHost.idle();
        View page = AppHost.shownPage(pager.get());
        ((EditText) page.findViewById(R.id.editTextAnswer)).setText(answer);
        page.findViewById(R.id.buttonSubmitShortAnswerTyping).performClick();
        // The pager is paused, stopped and destroyed before the list gets its result, the same
        // order as leaving with Back.
        pager.pause().stop().destroy();
    }

    @Test
    public void aSubjectsListShowsItsQuestionsAndOpensThePagerAtOne() {
        MainActivity main = launchMain();
        // Expanding the category first makes its subject rows shown; find skips hidden views.
        tap(main, "Java Basics");
        tap(main, "Variables and Types");

        Intent listIntent = started(main);
        QuestionListOfSubjectActivity list = launch(QuestionListOfSubjectActivity.class, listIntent);

        assertEquals("Variables and Types", list.getTitle().toString());
        assertNotNull(find(list, "Declare the types"));
        assertNotNull(find(list, "Default value"));
        assertNotNull(find(list, "Lv2"));
        // No answer is recorded yet, so the first row's status icon is gone.
        assertEquals(View.GONE, list.findViewById(R.id.imageViewStatus).getVisibility());

        tap(list, "Sum of two ints");
        Intent intent = started(list);
        // Sum of two ints is the second row, so the pager opens at index 1.
        assertEquals(1, intent.getIntExtra(QuestionSchedulerActivity.QUESTION_POSITION, -1));
        QuestionSchedulerActivity pager = launch(QuestionSchedulerActivity.class, intent);
        assertEquals("Sum of two ints", pager.getTitle().toString());

        // Recreated with its saved state, the screen keeps the one restored list.
        ActivityController<QuestionListOfSubjectActivity> turned =
                Robolectric.buildActivity(QuestionListOfSubjectActivity.class, listIntent).setup().recreate();
        AppHost.idle();
        // One fragment after recreate shows that the restored fragment is reused and no second one
        // is added.
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().size());
        assertNotNull(find(turned.get(), "Declare the types"));
    }

    @Test
    public void answersReachHistoryAndTheLists() {
        MainActivity main = launchMain();
        tap(main, "Java Basics");
        tap(main, "Variables and Types");
        Intent listIntent = started(main);
        QuestionListOfSubjectActivity list = launch(QuestionListOfSubjectActivity.class, listIntent);
        tap(list, "Sum of two ints");
        Intent pagerIntent = started(list);

        // The question prints a + b with a = 2 and b = 3, so 5 is right.
        answerTyped(pagerIntent, "5");
        // Robolectric does not deliver results on its own, so the list gets the pager's result
        // here.
        shadowOf(list).receiveResult(pagerIntent, Activity.RESULT_CANCELED, null);
        AppHost.idle();
        ImageView status = (ImageView) ((View) find(list, "Sum of two ints").getParent()).findViewById(R.id.imageViewStatus);
        assertEquals(View.VISIBLE, status.getVisibility());
        // The answered row now shows the check drawable, matched through the resource it was
        // created from.
        assertEquals(R.drawable.ic_check_white_48dp, shadowOf(status.getDrawable()).getCreatedFromResId());

        shadowOf(main).receiveResult(listIntent, Activity.RESULT_CANCELED, null);
        AppHost.idle();
        // One of Variables and Types' three questions is answered, so its row reads 1/3.
        assertNotNull(find(main, "1/3"));
        // History lists only answered questions: the answered one appears and an unanswered one
        // does not.
        tap(main, "History");
        assertNotNull(find(main, "Sum of two ints"));
        assertNull(find(main, "Declare the types"));

        tap(main, "Sum of two ints");
        Intent intent = started(main);
        QuestionFilter filter = (QuestionFilter) intent.getSerializableExtra(QuestionFilter.class.toString());
        // An entry opened from History filters to completed questions, and the only entry is at
        // position 0.
        assertTrue(filter.getCompleted());
        assertEquals(0, intent.getIntExtra(QuestionSchedulerActivity.QUESTION_POSITION, -1));
    }
}
