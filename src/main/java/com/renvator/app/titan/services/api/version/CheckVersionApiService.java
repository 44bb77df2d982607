/*
 * Downloads the version JSON from API_URL and keeps the result parsed by VersionParser.
 * getApiReturn returns null until a call to load has completed without throwing.
 */
package com.renvator.app.titan.services.api.version;

import com.renvator.app.titan.util.network.NetworkUtil;

import java.io.IOException;

public class CheckVersionApiService {

    private static String API_URL = "https://app-data.example/api_version.json";

    private ApiReturn apiReturn;

    public ApiReturn getApiReturn() {
        return apiReturn;
    }

    public void load() throws IOException {
        String json = NetworkUtil.httpGet(API_URL);
        apiReturn = new VersionParser().parse(json);
    }

}
