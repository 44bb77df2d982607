/*
 * Caches the category tree, with each category's subjects, as JSON in the app's shared
 * preferences. It overlays per-subject statistics from QuestionDAO onto the loaded objects. reset
 * writes the whole list, fetch reads it back, and save swaps one category inside it and rewrites
 * it.
 */
package com.renvator.app.titan.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvator.app.titan.R;
import com.renvator.app.titan.dao.QuestionDAO;
import com.renvator.app.titan.models.Category;
import com.renvator.app.titan.models.Subject;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class SubjectService {

    private Context mContext;
    /**
     * Part of the preference key, so a different value reads and writes a separate entry and
     * leaves any older JSON unread.
     */
    private String VERSION_KEY = "1";

    public SubjectService(Context context) {
        this.mContext = context;
    }

    private String getSharedPreferenceKey() {
        return Subject.class.getName() + "." + VERSION_KEY;
    }

    /**
     * Returns null when there is no context or no cached string, so callers must handle null.
     */
    public List<Category> fetch() {
        List<Category> categories = null;
        if (mContext != null) {
            SharedPreferences sharedPref = mContext.getSharedPreferences(
                    mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            String subjectCache = sharedPref.getString(getSharedPreferenceKey(), "");
            if (!subjectCache.equals("")) {
                Type listType = new TypeToken<List<Category>>(){}.getType();
                Gson gson = new Gson();
                categories = gson.fromJson(subjectCache, listType);
            }
        }
        return categories;
    }

    /**
     * The statistics are set only on the returned objects and are never written back to
     * preferences.
     */
    public List<Category> fetchAndLoadStatistics() {
        List<Category> categories = fetch();
        loadStats(categories);
        return categories;
    }

    /**
     * A null list skips opening the database. Subjects with no entry in the statistics map keep
     * whatever stat they already carried.
     */
    public void loadStats(List<Category> categories) {
        if (categories != null) {
            QuestionDAO dao = new QuestionDAO(this.mContext);
            dao.open();
            try {
                Map<Long, Subject.Stat> stats = dao.getStatistics();
                for (Category category : categories) {
                    for (Subject subject : category.getSubjects()) {
                        if (stats.containsKey(subject.getId())) {
                            subject.setStat(stats.get(subject.getId()));
                        }
                    }
                }
            } finally {
                dao.close();
            }
        }
    }

    /**
     * Overwrites the whole cached list. Unlike fetch, this does not check mContext for null.
     */
    public void reset(List<Category> categories) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(
                mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        final Gson gson = new Gson();
        editor.putString(getSharedPreferenceKey(), gson.toJson(categories));
        editor.apply();
    }

    /**
     * Needs a cached list, since fetch may return null. A match is replaced at the same position,
     * so category order is kept.
     */
    public void save(Category category) {
        List<Category> categories = fetch();
        for (int i = 0; i < categories.size(); i ++) {
            if (category.getId() == categories.get(i).getId()) {
                categories.remove(i);
                categories.add(i, category);
            }
        }
        this.reset(categories);
    }
}
