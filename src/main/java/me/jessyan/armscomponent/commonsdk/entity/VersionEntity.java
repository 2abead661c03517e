/*
 * Carries the newest release's number, name, change text, download link and update rule as fields
 * with getters only.
 */
package me.jessyan.armscomponent.commonsdk.entity;

/**
 * The newest app version. updateStatus 0 = optional update, else forced.
 */
public class VersionEntity implements java.io.Serializable {

    private int versionCode;
    private String versionName;
    private String modifyContent;
    /**
     * A missing updateStatus reads 0, so by the rule above the update is then optional.
     */
    private int updateStatus;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getModifyContent() {
        return modifyContent;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
