/*
 * Keeps the most recently parsed full data set and exposes its categories, questions and version.
 * The data comes either from the bundled initial_api raw resource or from an HTTP GET of API_URL,
 * and both paths go through EverythingParser. Call initFromLocalSource or load first, because
 * every getter dereferences apiReturn and throws while it is still null.
 */
package com.renvator.app.titan.services.api.everything;

import android.content.Context;

import com.renvator.app.titan.R;
import com.renvator.app.titan.models.Category;
import com.renvator.app.titan.models.Question;
import com.renvator.app.titan.util.RawFileUtils;
import com.renvator.app.titan.util.network.NetworkUtil;

import java.io.IOException;
import java.util.List;

public class UpdateEverythingApiService {

    private static String API_URL = "https://app-data.example/api.json";

    private ApiReturn apiReturn;

    public List<Category> getCategories() {
        return apiReturn.getCategories();
    }

    public List<Question> getQuestions() {
        return apiReturn.getQuestions();
    }

    public int getVersion() {
        return apiReturn.getVersion();
    }

    public void initFromLocalSource(Context platformContext) {
        String json = RawFileUtils.getString(platformContext, R.raw.initial_api);
        apiReturn = new EverythingParser().parse(json);
    }

    /**
     * apiReturn is replaced only when the download and the parse both finish. If httpGet throws an
     * IOException, the previously loaded data stays in place.
     */
    public void load() throws IOException {
        String json = NetworkUtil.httpGet(API_URL);
        apiReturn = new EverythingParser().parse(json);
    }

}
