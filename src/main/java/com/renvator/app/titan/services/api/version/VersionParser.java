/*
 * Parses version JSON into the version-package ApiReturn using Gson, so keys such as change_log
 * map onto camelCase fields like changeLog.
 */
package com.renvator.app.titan.services.api.version;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

public class VersionParser {

    public ApiReturn parse(String apiReturnJson) {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
                .fromJson(apiReturnJson, ApiReturn.class);
    }

}
