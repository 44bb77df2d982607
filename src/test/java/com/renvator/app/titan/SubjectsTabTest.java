/*
 * Exercises the main screen's Subjects tab: the bundled seed on first start and the version check
 * against the test server with its change-log header. It checks updating to served version 2 while
 * keeping answer records, and failures reported from the menu update. It also covers expanding
 * categories and the Quick Start, Continue Learning and per-subject entry points. Version 2 comes
 * from JSON files under stubs/content-server. Helpers store answers through QuestionRecordService
 * and count stored questions through QuestionDAO.
 */
package com.renvator.app.titan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvator.app.titan.activities.MainActivity;
import com.renvator.app.titan.activities.QuestionListOfSubjectActivity;
import com.renvator.app.titan.activities.QuestionSchedulerActivity;
import com.renvator.app.titan.dao.QuestionDAO;
import com.renvator.app.titan.models.Question;
import com.renvator.app.titan.models.Subject;
import com.renvator.app.titan.services.LocalVersionService;
import com.renvator.app.titan.services.QuestionFilter;
import com.renvator.app.titan.services.QuestionRecordService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import static com.renvator.app.titan.AppHost.find;
import static com.renvator.app.titan.AppHost.launchMain;
import static com.renvator.app.titan.AppHost.started;
import static com.renvator.app.titan.AppHost.subjectList;
import static com.renvator.app.titan.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubjectsTabTest {

    @Rule
    public AppHost host = new AppHost();

    private void serveVersion2() throws Exception {
        // The paths are relative to the working directory, and the bytes are decoded with the
        // platform's default charset.
        host.files.put("/api_version.json", new String(Files.readAllBytes(Paths.get("stubs/content-server/api_version.json"))));
        host.files.put("/api.json", new String(Files.readAllBytes(Paths.get("stubs/content-server/api.json"))));
    }

    private static int questionCount() {
        QuestionDAO dao = new QuestionDAO(RuntimeEnvironment.getApplication());
        dao.open();
        try {
            // The counts below, 7 and then 8, show that the empty argument counts every stored
            // question.
            return dao.count("");
        } finally {
            dao.close();
        }
    }

    @Test
    public void startShowsTwoTabsUnderAFlatActionBar() {
        MainActivity main = launchMain();

        assertNotNull(App.analytics);
        assertNotNull(App.tracker);
        assertNotNull(find(main, "Subjects"));
        assertNotNull(find(main, "History"));
        // Elevation 0 keeps the action bar flat against the tabs.
        assertEquals(0f, main.getSupportActionBar().getElevation(), 0f);
        assertTrue(main.getSupportActionBar().isShowing());
    }

    @Test
    public void firstStartSeedsTheBundledContent() {
        MainActivity main = launchMain();

        // The two groups are the categories Java Basics and Algorithms.
        assertEquals(2, subjectList(main).getExpandableListAdapter().getGroupCount());
        assertNotNull(find(main, "Java Basics"));
        assertNotNull(find(main, "Core language questions."));
        assertNotNull(find(main, "Quick Start"));
        assertNotNull(find(main, "Algorithms"));
        // Seven questions and local version 1 mark the seeded content.
        assertEquals(7, questionCount());
        assertEquals(1, new LocalVersionService(main).getCurrentVersion());
    }

    @Test
    public void versionCheckShowsTheChangeLogOnlyForAnotherVersion() throws Exception {
        // A failure (nothing served) changes nothing.
        assertEquals(0, subjectList(launchMain()).getHeaderViewsCount());

        // A served version equal to the local 1 adds no header, so the change log shows only for a
        // different version.
        host.files.put("/api_version.json", "{\"version\": 1, \"change_log\": \"same\"}");
        assertEquals(0, subjectList(launchMain()).getHeaderViewsCount());

        serveVersion2();
        MainActivity main = launchMain();
        // Version 2 adds one header holding its change log and an Update button.
        assertEquals(1, subjectList(main).getHeaderViewsCount());
        assertNotNull(find(main, "Version 2: a new Searching subject with a binary search question."));
        assertNotNull(find(main, "Update"));
    }

    @Test
    public void updateReplacesTheContentAndKeepsTheAnswers() throws Exception {
        serveVersion2();
        MainActivity main = launchMain();
        // Records question 1 as correct before the update, so the check below can see that the
        // record outlives the content swap.
        answer(main, 1L, 1);

        tap(main, "Update");

        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        // Tasks run synchronously here, so the progress dialog is already dismissed when the
        // result has been applied.
        assertFalse(progress.isShowing());
        assertEquals("Content updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, new LocalVersionService(main).getCurrentVersion());
        assertEquals(0, subjectList(main).getHeaderViewsCount());
        // The local version is now 2, the header is gone and the question count has gone from 7 to
        // 8.
        assertEquals(8, questionCount());
        // Group 1 is Algorithms, and the new Searching subject shows once it is expanded.
        subjectList(main).expandGroup(1);
        AppHost.idle();
        assertNotNull(find(main, "Searching"));
        assertNotNull(find(main, "Sorting and searching."));
        QuestionDAO dao = new QuestionDAO(main);
        dao.open();
        assertEquals(1, (int) dao.find(1L).getQuestionRecord().getCorrectness());
        dao.close();
    }

    @Test
    public void updateFromTheMenuReportsFailures() throws Exception {
        serveVersion2();
        MainActivity main = launchMain();

        // With the server stopped the connection fails, and the toast carries the exception's
        // message, which contains "refused".
        host.stopServer();
        shadowOf(main).clickMenuItem(R.id.action_update_content);
        AppHost.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("refused"));
        assertEquals(1, new LocalVersionService(main).getCurrentVersion());

        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // With no active network the update is refused before any request, and the toast is raised
        // without idling the looper.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(main).clickMenuItem(R.id.action_update_content);
        assertEquals("Network is not available", ShadowToast.getTextOfLatestToast());
    }

    private static void answer(MainActivity main, long questionId, int correctness) {
        // A Question holding only its id is enough to record an answer.
        Question question = new Question();
        question.setId(questionId);
        QuestionRecordService records = new QuestionRecordService(main);
        records.open();
        records.answer(question, correctness);
        records.close();
    }

    @Test
    public void tappingACategoryExpandsAndCollapsesIt() {
        MainActivity main = launchMain();
        ExpandableListView list = subjectList(main);
        ImageView indicator = (ImageView) main.findViewById(R.id.expandIndicator);
        Drawable collapsed = indicator.getDrawable();

        tap(main, "Java Basics");

        assertTrue(list.isGroupExpanded(0));
        // 0/3 is Variables and Types and 0/2 is Control Flow, answered over total; the bar in the
        // 0/3 row reads 5 with nothing answered.
        TextView progress = find(main, "0/3");
        assertNotNull(progress);
        assertNotNull(find(main, "Variables and Types"));
        assertNotNull(find(main, "0/2"));
        assertEquals(5, ((ProgressBar) ((View) progress.getParent()).findViewById(R.id.progressBar)).getProgress());
        // The indicator is looked up again after the tap, and its drawable now comes from a
        // different resource.
        indicator = (ImageView) main.findViewById(R.id.expandIndicator);
        assertFalse(shadowOf(collapsed).getCreatedFromResId() == shadowOf(indicator.getDrawable()).getCreatedFromResId());

        tap(main, "Java Basics");
        assertFalse(list.isGroupExpanded(0));
        // Collapsing hides the rows, so find no longer sees 0/3.
        assertNull(find(main, "0/3"));
    }

    /** The titles that the pager opened by this intent shows, page by page. */
    private static Set<String> pagerTitles(Intent intent) {
        QuestionSchedulerActivity pager = AppHost.launch(QuestionSchedulerActivity.class, intent);
        Set<String> titles = new LinkedHashSet<>();
        // Pages once for each question the presenter reports; the LinkedHashSet keeps page order.
        for (int i = 0; i < pager.getPresenter().getQuestionCount(); i++) {
            titles.add(pager.getTitle().toString());
            tap(pager, "Next");
        }
        return titles;
    }

    @Test
    public void quickStartOpensTheCategorysUnansweredQuestionsInRandomOrder() {
        MainActivity main = launchMain();
        // Answering question 2, Sum of two ints, leaves it out of both category entry points.
        answer(main, 2L, 1);

        tap(main, "Quick Start");

        Intent intent = started(main);
        assertEquals(QuestionSchedulerActivity.class.getName(), intent.getComponent().getClassName());
        QuestionFilter filter = (QuestionFilter) intent.getSerializableExtra(QuestionFilter.class.toString());
        assertEquals("_random", filter.getOrderBy());
        // "_random" order is checked as a set, because the page order varies between runs.
        assertEquals(new HashSet<>(Arrays.asList("Declare the types", "Default value", "When a loop ends", "Leave a loop")),
                new HashSet<>(pagerTitles(intent)));
    }

    @Test
    public void continueLearningOpensTheCategorysUnansweredQuestionsInOrder() {
        MainActivity main = launchMain();
        answer(main, 2L, 1);

        tap(main, "Continue Learning");

        // Unanswered questions follow subject order and then question order within each subject.
        assertEquals(Arrays.asList("Declare the types", "Default value", "When a loop ends", "Leave a loop"),
                new ArrayList<>(pagerTitles(started(main))));
    }

    @Test
    public void aSubjectsStartButtonAndRowOpenItsQuestions() {
        MainActivity main = launchMain();
        tap(main, "Java Basics");
        View row = (View) find(main, "Control Flow").getParent().getParent();

        row.findViewById(R.id.buttonStartQuestion).performClick();
        QuestionFilter filter = (QuestionFilter) started(main).getSerializableExtra(QuestionFilter.class.toString());
        // The start button filters by subject id 2 alone, with no category or completion filter.
        assertEquals(2L, (long) filter.getSubject().getId());
        assertNull(filter.getCategory());
        assertNull(filter.getCompleted());

        // A click on the row itself opens the subject's question list instead of the pager.
        row.performClick();
        Intent intent = started(main);
        assertEquals(QuestionListOfSubjectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Control Flow", ((Subject) intent.getSerializableExtra(Subject.class.toString())).getTitle());
    }
}
