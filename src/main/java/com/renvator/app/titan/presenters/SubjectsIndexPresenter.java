/*
 * Presenter for the subjects screen. initialize prepares local data when needed, starts a remote
 * version check and pushes the category list with its statistics to SubjectsView. updateEverything
 * reloads all data through a second HttpAsyncTask and refreshes the list on success. onDestroy
 * clears the view, the service and the context, and each callback that uses the view checks
 * subjectsView first, so results that arrive after that are dropped.
 */
package com.renvator.app.titan.presenters;

import android.content.Context;

import com.renvator.app.titan.models.Category;
import com.renvator.app.titan.models.Subject;
import com.renvator.app.titan.services.LocalVersionService;
import com.renvator.app.titan.services.QuestionFilter;
import com.renvator.app.titan.services.SubjectService;
import com.renvator.app.titan.services.UpdateEverythingService;
import com.renvator.app.titan.services.api.version.ApiReturn;
import com.renvator.app.titan.services.api.version.CheckVersionApiService;
import com.renvator.app.titan.util.network.HttpAsyncTask;
import com.renvator.app.titan.util.network.NetworkUtil;
import com.renvator.app.titan.views.SubjectsView;

import java.io.IOException;
import java.util.List;

public class SubjectsIndexPresenter {
    private SubjectsView subjectsView;
    private SubjectService subjectService;
    private Context context = null;
    private List<Category> categories;

    /**
     * Reloads all data through UpdateEverythingService. The returned value is unused; the view
     * learns of start, error and success only through the callbacks below.
     */
    private HttpAsyncTask updateEverythingApiAsyncTask = new HttpAsyncTask() {
        @Override
        public Object callApi(Object... params) throws IOException {
            UpdateEverythingService everythingService = new UpdateEverythingService(context);
            everythingService.reload();
            return null;
        }

        @Override
        public void onComplete(Object... returns) {

        }

        @Override
        public void onErrorInUiThread(String result) {
            if (subjectsView != null) {
                subjectsView.onEverythingUpdateError(result);
            }
        }

        @Override
        public void onStart(Object... params) {
            if (subjectsView != null) {
                subjectsView.onEverythingUpdateStart();
            }
        }

        @Override
        public void onSuccessInUiThread(Object result) {
            if (subjectsView != null) {
                subjectsView.onEverythingUpdateSuccess();
                subjectsView.hideUpdateInfo();
                // Fetches fresh statistics after the reload and sends them straight to the view,
                // leaving the categories field as it was. The subjectsView guard also covers
                // subjectService, because onDestroy nulls both.
                subjectsView.onCategoryListChanged(subjectService.fetchAndLoadStatistics());
            }
        }
    };

    /**
     * Fetches the remote ApiReturn. Only success changes the view, so a failed check leaves the
     * update info as it was.
     */
    private HttpAsyncTask checkVersionApiAsyncTask = new HttpAsyncTask() {
        @Override
        public Object callApi(Object... params) throws IOException {
            CheckVersionApiService checkVersionApiService = new CheckVersionApiService();
            checkVersionApiService.load();
            return checkVersionApiService.getApiReturn();
        }

        @Override
        public void onComplete(Object... returns) {

        }

        @Override
        public void onErrorInUiThread(String error) {

        }

        @Override
        public void onStart(Object... params) {

        }

        @Override
        public void onSuccessInUiThread(Object result) {
            if (subjectsView != null) {
                ApiReturn apiReturn = (ApiReturn) result;
                LocalVersionService localVersionService = new LocalVersionService(context);
                // Any difference from the local version shows the update info with its change log,
                // not only a higher remote version. An equal version hides the info.
                if (localVersionService.getCurrentVersion() != apiReturn.getVersion()) {
                    subjectsView.showUpdateInfo(apiReturn.getVersion(), apiReturn.getChangeLog());
                } else {
                    subjectsView.hideUpdateInfo();
                }
            }
        }
    };

    public SubjectsIndexPresenter(SubjectsView subjectsView, Context context) {
        this.subjectsView = subjectsView;
        this.context = context;
        this.subjectService = new SubjectService(context);
    }

    private void initEverything() {
        UpdateEverythingService updateEverythingService = new UpdateEverythingService(this.context);
        updateEverythingService.initFromLocalSource();
    }

    public void initialize() {
        //1. check local status..
        //2. check version..

        LocalVersionService localVersionService = new LocalVersionService(context);
        // Local initialization runs before refreshCategoryList below, so the first list is read
        // after it.
        if (localVersionService.checkVersionState(1) == LocalVersionService.NEED_INIT) {
            initEverything();
        }

        // The version check is started before the list refresh, and its result reaches the view
        // only through onSuccessInUiThread.
        checkVersionApiAsyncTask.run();
        refreshCategoryList();
    }

    public void onDestroy() {
        // Clearing these makes the guarded callbacks and refreshCategoryList do nothing from here
        // on. checkVersionApiAsyncTask is not cleared, but its handler also checks subjectsView.
        context = null;
        categories = null;
        subjectsView = null;
        subjectService = null;
        updateEverythingApiAsyncTask = null;
    }

    public void openQuestionListOfSubject(Subject subject) {
        if (subjectsView != null) {
            subjectsView.onOpenQuestionListOfSubject(subject);
        }
    }

    public void openQuestionPageOfFilter(QuestionFilter questionFilter) {
        if (subjectsView != null) {
            subjectsView.openQuestionPageOfFilter(questionFilter);
        }
    }

    public void refreshCategoryList() {
        if (!(subjectsView == null)) {
            // The list is kept in categories as well as shown, unlike the list sent after a full
            // update.
            categories = subjectService.fetchAndLoadStatistics();
            subjectsView.onCategoryListChanged(categories);
        }
    }

    public void updateEverything() {
        // This method does not check subjectsView, and onDestroy nulls the task, so call it only
        // before onDestroy.
        if (!NetworkUtil.isNetworkAvailable(this.context)) {
            subjectsView.onNetworkNotAvailable();
        } else {
            this.updateEverythingApiAsyncTask.run();
        }
    }
}
