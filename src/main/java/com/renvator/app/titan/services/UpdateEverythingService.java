/*
 * Replaces all local content from one UpdateEverythingApiService load, taken either from a local
 * source or from load(). It writes the categories to preferences, then the questions to the
 * database, and records the version last.
 */
package com.renvator.app.titan.services;

import android.content.Context;

import com.renvator.app.titan.services.api.everything.UpdateEverythingApiService;

import java.io.IOException;

public class UpdateEverythingService {
    private Context context;

    public UpdateEverythingService(Context context) {
        this.context = context;
    }

    private void updateFromApiService(UpdateEverythingApiService apiService) {
        SubjectService subjectService = new SubjectService(this.context);
        subjectService.reset(apiService.getCategories());

        QuestionService questionService = new QuestionService(this.context);
        try {
            questionService.open();
            questionService.reset(apiService.getQuestions());
        } finally {
            questionService.close();
        }

        LocalVersionService localVersionService = new LocalVersionService(this.context);
        // Saved only after both resets finish. If the question reset throws, the old version stays
        // and checkVersionState keeps reporting the old state.
        localVersionService.saveCurrentVersion(apiService.getVersion());
    }

    public void initFromLocalSource() {
        UpdateEverythingApiService apiService = new UpdateEverythingApiService();
        apiService.initFromLocalSource(this.context);
        updateFromApiService(apiService);
    }

    /**
     * An IOException from load propagates before anything local is changed.
     */
    public void reload() throws IOException {
        UpdateEverythingApiService apiService = new UpdateEverythingApiService();
        apiService.load();
        updateFromApiService(apiService);
    }
}
