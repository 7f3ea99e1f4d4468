package com.vellabex.settings.util;

import android.content.Context;

import com.vellabex.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import vellabex.api.util.FileUtils;

/**
 * The app's stored data: wiping it back to a first start, and the platform's configuration file,
 * which lives in the config folder of the app's data beside the default configuration.
 */
public final class AppDataUtils {
    private static final String CONFIG_DIR = "config";
    private static final String USER_CONFIG_FILE = "user_sys_config.txt";

    private static final Logger sLog = Logger.get("AppDataUtils", 3);

    private AppDataUtils() {
    }

    /**
     * Deletes the app's databases, preferences, files, cache and the platform's configuration, so
     * the next start of the app begins from the defaults.
     */
    public static void cleanApplicationData(Context context) {
        File dataDir = new File(context.getApplicationInfo().dataDir);
        String[] folders = {"databases", "shared_prefs", "files", "cache", CONFIG_DIR};
        for (String folder : folders) {
            deleteContents(new File(dataDir, folder));
        }
    }

    /** The platform's user configuration file. */
    public static String getUserConfigPath(Context context) {
        File configDir = new File(context.getApplicationInfo().dataDir, CONFIG_DIR);
        return new File(configDir, USER_CONFIG_FILE).getAbsolutePath();
    }

    /** Copies the file at srcPath to dstPath; false when it cannot be read or written. */
    public static boolean backupPlatformConfig(Context context, String srcPath, String dstPath) {
        File dst = new File(dstPath);
        dst.getParentFile().mkdirs();
        try {
            return FileUtils.copyToFile(new FileInputStream(srcPath), dst);
        } catch (IOException e) {
            sLog.warn("backupPlatformConfig: " + e);
            return false;
        }
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            if (!child.delete()) {
                sLog.warn("cleanApplicationData: cannot delete " + child);
            }
        }
    }
}
