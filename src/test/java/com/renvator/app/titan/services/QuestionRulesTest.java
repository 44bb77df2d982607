/*
 * Every test starts from freshly loaded bundled content, with one question service and one record
 * DAO opened before it and closed after. Helpers insert a record for a question id with a
 * correctness and a time, and pull ids out of result lists. The assertions name question and
 * subject ids from that content, so they depend on it: seven questions in all, and subject 1
 * holding questions 1 to 3. The upgrade test drives SQLiteHelper directly. The version test clears
 * the preference file first, so nothing is stored when it begins.
 */
package com.renvator.app.titan.services;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.renvator.app.titan.dao.QuestionDAO;
import com.renvator.app.titan.dao.QuestionRecordDAO;
import com.renvator.app.titan.dao.SQLiteHelper;
import com.renvator.app.titan.models.Category;
import com.renvator.app.titan.models.Question;
import com.renvator.app.titan.models.QuestionRecord;
import com.renvator.app.titan.models.Subject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the lists and the pager, on the bundled content: the question filter, the join
 * of questions with their records, the statistics, recording answers and the local version.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionRulesTest {

    private Context context;
    private QuestionService questions;
    private QuestionRecordDAO records;

    @Before
    public void seed() {
        context = RuntimeEnvironment.getApplication();
        new UpdateEverythingService(context).initFromLocalSource();
        questions = new QuestionService(context);
        questions.open();
        records = new QuestionRecordDAO(context);
        records.open();
    }

    @After
    public void close() {
        questions.close();
        records.close();
    }

    /**
     * The history case relies on these answer times: question 6 answered latest, then 2, then 4.
     */
    private void record(long questionId, int correctness, String answeredAt) {
        QuestionRecord record = new QuestionRecord();
        record.setQuestionId(questionId);
        record.setCorrectness(correctness);
        record.setAnsweredAt(answeredAt);
        records.insert(record);
    }

    private static List<Long> ids(List<Question> list) {
        List<Long> ids = new ArrayList<>();
        for (Question question : list) {
            ids.add(question.getId());
        }
        return ids;
    }

    /**
     * Searches the categories SubjectService fetches and gives null when no id matches; the
     * callers use the result at once.
     */
    private Category category(long id) {
        for (Category category : new SubjectService(context).fetch()) {
            if (category.getId() == id) {
                return category;
            }
        }
        return null;
    }

    @Test
    public void theFilterNarrowsBySubjectCategoryAndCompletion() {
        record(2, QuestionRecord.CORRECT, "2026-01-02 10:00:00");
        record(6, QuestionRecord.WRONG, "2026-01-03 10:00:00");
        // Questions 2, 6 and 4 now count as completed; 4 was answered first and 6 last.
        record(4, QuestionRecord.WRONG, "2026-01-01 10:00:00");

        QuestionFilter bySubject = new QuestionFilter();
        bySubject.setSubject(category(1).getSubjects().get(0));
        assertEquals(Arrays.asList(1L, 2L, 3L), ids(questions.filteredQuestions(bySubject)));

        QuestionFilter open = new QuestionFilter();
        open.setCategory(category(1));
        open.setCompleted(false);
        // Category 1 without its completed questions leaves 1, 3 and 5: question 2 drops out once
        // it has a record.
        assertEquals(Arrays.asList(1L, 3L, 5L), ids(questions.filteredQuestions(open)));
        assertEquals(3, (int) questions.countFilterQuestion(open));
        // Positions are zero-based within the filtered list: 2 gives question 5, and 3, one past
        // the end, gives null.
        Question third = questions.filteredQuestion(open, 2);
        assertEquals(5L, (long) third.getId());
        assertEquals("break", third.getSubQuestions().get(0).getCorrect());
        assertNull(questions.filteredQuestion(open, 3));

        QuestionFilter history = new QuestionFilter();
        history.setOrderByMode(QuestionFilter.ORDER_ANSWERED_AT);
        history.setCompleted(true);
        history.setAsc(false);
        // Completed questions by answer time, latest first: 6, then 2, then 4.
        assertEquals(Arrays.asList(6L, 2L, 4L), ids(questions.filteredQuestions(history)));
    }

    @Test
    public void anUpgradeRebuildsBothTables() {
        record(1, QuestionRecord.CORRECT, "2026-01-01 10:00:00");
        SQLiteHelper helper = new SQLiteHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        // As SQLiteOpenHelper runs it, inside its own transaction.
        db.beginTransaction();
        try {
            // Upgrading from 1 to 2 leaves both tables present but empty, with the earlier record
            // gone; queryNumEntries would throw if a table were missing.
            helper.onUpgrade(db, 1, 2);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        assertEquals(0, DatabaseUtils.queryNumEntries(db, SQLiteHelper.TABLE_QUESTIONS));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, SQLiteHelper.TABLE_QUESTION_RECORDS));
        helper.close();
    }

    @Test
    public void randomOrderFollowsTheShuffledValues() {
        QuestionFilter random = new QuestionFilter();
        random.setOrderByMode(QuestionFilter.ORDER_RANDOM);
        // shuffleRandom assigns new random values before the read, and random order sorts by them
        // ascending, across all seven questions because the filter is empty.
        questions.shuffleRandom();

        List<Question> shuffled = questions.filteredQuestions(random);

        assertEquals(7, shuffled.size());
        for (int i = 1; i < shuffled.size(); i++) {
            assertTrue(shuffled.get(i - 1).getRandom() <= shuffled.get(i).getRandom());
        }
    }

    @Test
    public void statisticsCountEachSubjectsAnswers() {
        record(1, QuestionRecord.CORRECT, "2026-01-01 10:00:00");
        record(2, QuestionRecord.WRONG, "2026-01-01 10:00:01");
        record(3, QuestionRecord.NO_IDEA, "2026-01-01 10:00:02");
        QuestionDAO dao = new QuestionDAO(context);
        dao.open();

        // Statistics are keyed by subject id; each Stat counts correct, wrong and no-idea answers,
        // done questions and total questions.
        Map<Long, Subject.Stat> stats = dao.getStatistics();
        assertEquals(QuestionRecord.WRONG, (int) dao.find(2L).getQuestionRecord().getCorrectness());
        // find joins the question with its record, giving null when none exists.
        assertNull(dao.find(6L).getQuestionRecord());
        dao.close();

        Subject.Stat first = stats.get(1L);
        // Subject 1 has one answer of each kind over its 3 questions, so 3 of 3 are done.
        assertEquals(Arrays.asList(1, 1, 1, 3, 3), Arrays.asList(first.getCorrect(), first.getWrong(), first.getNoIdea(), first.getDone(), first.getTotal()));
        // Subject 3 has 2 questions and none answered.
        assertEquals(Arrays.asList(0, 2), Arrays.asList(stats.get(3L).getDone(), stats.get(3L).getTotal()));
        // The same done count reaches the first subject of the first category through
        // SubjectService.
        assertEquals(3, new SubjectService(context).fetchAndLoadStatistics().get(0).getSubjects().get(0).getStat().getDone());
    }

    @Test
    public void aLaterAnswerReplacesTheFirst() {
        QuestionRecordService service = new QuestionRecordService(context);
        service.open();
        Question question = questions.filteredQuestion(new QuestionFilter(), 0);

        // Each answer call returns true and stores the record with a time it was answered.
        assertTrue(service.answer(question, QuestionRecord.WRONG));
        String firstTime = records.find(1L).getAnsweredAt();
        assertNotNull(firstTime);
        assertTrue(service.answer(question, QuestionRecord.CORRECT));
        service.close();

        // The second answer overwrote the first instead of adding a row: there is one record in
        // the table, now correct.
        assertEquals(1, records.select(null).size());
        assertEquals(QuestionRecord.CORRECT, (int) records.find(1L).getCorrectness());
    }

    @Test
    public void theLocalVersionTellsInitUpdateAndUpToDate() {
        // Removing the preference file leaves no version stored, which reads as NEED_INIT.
        context.deleteSharedPreferences(context.getString(com.renvator.app.titan.R.string.preference_file_key));
        LocalVersionService version = new LocalVersionService(context);
        assertEquals(LocalVersionService.NEED_INIT, version.checkVersionState(1));

        // NEED_INIT can itself be stored and read back.
        version.saveCurrentVersion(LocalVersionService.NEED_INIT);
        assertEquals(LocalVersionService.NEED_INIT, version.getCurrentVersion());
        version.saveCurrentVersion(2);
        // With 2 stored, a higher version asks for an update, and the same or a lower one is up to
        // date.
        assertEquals(LocalVersionService.NEED_UPDATE, version.checkVersionState(3));
        assertEquals(LocalVersionService.UP_TO_DATE, version.checkVersionState(2));
        assertEquals(LocalVersionService.UP_TO_DATE, version.checkVersionState(1));
    }
}
