/*
 * Holds one release's version, download URL and release note, and decides whether that version is
 * newer than the installed app's versionName. The setters store values that are filled in
 * elsewhere, and isValidVersion reads the installed version from the package manager on each call.
 */
package com.vellabex.settings.upgrade;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vellabex.util.Logger;

/**
 * 升级实体类
 */
public class UpgradeVersion {
    private String mReleaseNote;
    private String mUrl;
    private String mVersion;
    private static Logger sLog = Logger.get("UpgradeVersion", 3);
    
    public void setVersion(String version) {
        // Null becomes "0" rather than null, and any other value has its surrounding whitespace
        // trimmed, so " 1.2 " compares as 1.2.
        mVersion = version != null ? version.trim() : "0";
    }

    public void setUrl(String url) {
        mUrl = url != null ? url.trim() : "0";
    }

    public void setReleaseNote(String releaseNote) {
        mReleaseNote = releaseNote;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getReleaseNote () {
        return mReleaseNote;
    }

    /**
     * Compares the two versions part by part between the dots, so "1.3.0" is newer than "1.2.10"
     * and a missing part counts as 0. A null version becomes "0", and any parse failure or
     * missing package returns false.
     */
    public boolean isValidVersion(Context context) {
        int version = -1;
        int currentVersion = -1;
        // Stays false when every part matches, so "1.2" against an installed "1.2.0" (2 vs 2, then
        // 0 vs 0) is not an upgrade.
        boolean isValid = false;
        try {
            String currentVersionStr = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String versionStr = mVersion != null ? mVersion : "0";
            sLog.print("versionStr="+versionStr+",currentVersionStr="+currentVersionStr);
            String[] parts = versionStr.split("\\.");
            String[] currentParts = currentVersionStr.split("\\.");
            for (int i = 0; i < Math.max(parts.length, currentParts.length); i++) {
                version = i < parts.length ? Integer.parseInt(parts[i]) : 0;
                currentVersion = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
                if (version != currentVersion) {
                    // The first differing part decides the result: "2.0" against "1.9.5" compares
                    // 2 with 1 and returns true.
                    isValid = version > currentVersion;
                    break;
                }
            }
        } catch (NumberFormatException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isValid;
    }

}
