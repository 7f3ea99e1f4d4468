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
        // Null is stored as "0", so isValidVersion parses it instead of failing on null.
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
     * Strips the dots from both version strings and compares them as integers, so "1.2.10" gives
     * 1210 and "1.3.0" gives 130, which counts as older. A null version becomes "0", and any parse
     * failure or missing package returns false.
     */
    public boolean isValidVersion(Context context) {
        int version = -1;
        int currentVersion = -1;
        boolean isValid = false;
        try {
            String currentVersionStr = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String versionStr = mVersion != null ? mVersion.replaceAll("\\.", "") : "0";
            currentVersionStr = currentVersionStr.replaceAll("\\.", "");
            sLog.print("versionStr="+versionStr+",currentVersionStr="+currentVersionStr);
            version = Integer.parseInt(versionStr);
            currentVersion = Integer.parseInt(currentVersionStr);
            sLog.print("version="+version+",currentVersion="+currentVersion);
            if (version > currentVersion) {
                isValid = true;
            }
        } catch (NumberFormatException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isValid;
    }

}
