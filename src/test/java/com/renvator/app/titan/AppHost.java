/*
 * JUnit rule that gives each test its own content server and a synchronous task runner. before()
 * starts an HTTP server on a free port, points api.base at it and makes AsyncTask bodies run at
 * once; after() stops the server and clears the property. The server reads the public files map on
 * every request, so a test fills it before launching the screen that fetches. The static helpers
 * let tests launch activities, drain the main looper, find and tap visible text, read started
 * intents, locate the pager's shown page and read a stored correctness.
 */
package com.renvator.app.titan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvator.app.titan.activities.MainActivity;
import com.renvator.app.titan.dao.QuestionRecordDAO;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: a content server on 127.0.0.1 that the app reaches through the
 * api.base setting (paths it does not serve answer 404), tasks that run at once on the main thread,
 * and ways to find and tap what shows on a screen.
 */
public class AppHost extends ExternalResource {

    /**
     * Maps a request path such as /api.json to the body served with status 200; any other path
     * gets 404.
     */
    public final Map<String, String> files = new HashMap<>();
    private HttpServer server;

    @Override
    protected void before() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below for api.base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = files.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 means no body follows, so a 404 sends headers only; a served empty
            // string sends 200 with length 0.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // httpGet swaps its fixed base for this value and keeps the path, so a request for the
        // base plus /api.json reaches this server's /api.json.
        System.setProperty("api.base", "http://127.0.0.1:" + server.getAddress().getPort());
        // Task bodies then run on the calling thread, and their results are posted to the main
        // looper, where idle() applies them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Override
    protected void after() {
        stopServer();
        // Without the property, later requests go back to the fixed content base.
        System.clearProperty("api.base");
    }

    /**
     * Public, so a test can make later requests fail while its activity stays up.
     */
    public void stopServer() {
        server.stop(0);
    }

    public static MainActivity launchMain() {
        return launch(MainActivity.class, null);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() drives create, start, resume and visible; idle() then runs the work those steps
        // posted, such as task results.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Runs the messages that are due on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view whose text is exactly this, or null. */
    public static TextView find(View root, String text) {
        // A hidden subtree is skipped, so text inside a collapsed group or a gone view is not
        // found.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // A pager keeps neighbouring pages attached, so only the shown page is searched and the
        // same text on a nearby page cannot match.
        if (root instanceof ViewPager) {
            View page = shownPage((ViewPager) root);
            return page == null ? null : find(page, text);
        }
        // Depth-first in child order, and the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Taps the button, or the row, that holds the text. */
    public static void tap(Activity activity, String text) {
        View view = find(activity, text);
        // Climbs from the text to the nearest clickable ancestor, or stops at a direct child of an
        // AdapterView, whose rows take item clicks instead of click listeners.
        while (!view.hasOnClickListeners() && !view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners() || view.isClickable()) {
            view.performClick();
        } else {
            // The click goes through the list so that its item listener receives the row's
            // position and id.
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        // Applies whatever the click posted, such as a task result or a redraw.
        idle();
    }

    public static ExpandableListView subjectList(Activity main) {
        return (ExpandableListView) main.findViewById(R.id.categorizedSubjectListView);
    }

    /** The intent that the activity started last, for the next screen. */
    public static Intent started(Activity activity) {
        // Removes the intent from the shadow's record, so each started screen is read once.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The question pager's shown page. */
    public static View shownPage(Activity pager) {
        return shownPage((ViewPager) pager.findViewById(R.id.questionListViewPager));
    }

    /** The view of the pager's page that the user sees: its fragment alone has the visible hint. */
    public static View shownPage(ViewPager pager) {
        FragmentActivity activity = (FragmentActivity) pager.getContext();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            // The parent check drops fragments whose views sit in some other container.
            if (fragment.getUserVisibleHint() && view != null && view.getParent() == pager) {
                return view;
            }
        }
        return null;
    }

    /** The correctness recorded for the question. */
    public static int recorded(long questionId) {
        // A DAO of its own on the application reads what the app stored, whichever activity wrote
        // it; finally closes it even when the lookup throws.
        QuestionRecordDAO dao = new QuestionRecordDAO(RuntimeEnvironment.getApplication());
        dao.open();
        try {
            return dao.find(questionId).getCorrectness();
        } finally {
            dao.close();
        }
    }
}
