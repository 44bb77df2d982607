/*
 * Data holder for the version response. Gson fills version and changeLog; under the parser's
 * naming policy, changeLog is read from a change_log key.
 */
package com.renvator.app.titan.services.api.version;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ApiReturn {

    private int version;

    private String changeLog;

    public String getChangeLog() {
        return changeLog;
    }

    public int getVersion() {
        return version;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
