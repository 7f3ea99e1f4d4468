package com.vellabex.settings.upgrade;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.vellabex.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;
import vellabex.api.util.FileUtils;

/**
 * Checks the upgrade server for a newer version of the app and downloads it. The version file
 * (root vellaBexPhone with version, url and releaseNote) is found at the firmware URL of the OTA
 * configuration; a newer version's url is downloaded to the storage. The work runs off the main
 * thread, the listeners hear of it on the main thread.
 */
public class UpgradeHelper {
    public static final int RESULT_CHECK_FAILED = -1;
    public static final int RESULT_NO_UPGRADE = 0;
    public static final int RESULT_NEW_VERSION = 1;

    /** Hears how a check and the download that follows a newer version end. */
    public interface Listener {
        void onCheckResult(int result);

        void onDownloadResult(boolean success);
    }

    private static final Logger sLog = Logger.get("UpgradeHelper", 3);
    private static UpgradeHelper sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();

    private UpgradeHelper(Context context) {
        mContext = context;
    }

    public static synchronized UpgradeHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpgradeHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    public void startCheckUpgrade() {
        final String versionUrl = FvlConfigManager.getInstance().getString(
                FvlConfig.OTA.Global.KEY_CONFIG_OTA_FIRMWARE_URL, "");
        new Thread("UpgradeCheck") {
            @Override
            public void run() {
                UpgradeVersion version = fetchVersion(versionUrl);
                int result = version == null ? RESULT_CHECK_FAILED
                        : version.isValidVersion(mContext) ? RESULT_NEW_VERSION : RESULT_NO_UPGRADE;
                postCheckResult(result);
                if (result == RESULT_NEW_VERSION) {
                    postDownloadResult(download(version.getUrl()));
                }
            }
        }.start();
    }

    private UpgradeVersion fetchVersion(String versionUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(versionUrl).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // The handler matches the end of an element by its local name.
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                SAXParser parser = factory.newSAXParser();
                VersionXmlParseHandler handler = new VersionXmlParseHandler();
                parser.parse(in, handler);
                return handler.getVersion();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            sLog.warn("fetchVersion " + versionUrl + ": " + e);
            return null;
        }
    }

    private boolean download(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        name = name == null ? null : new File(name).getName();
        if (name == null || name.isEmpty() || name.equals(".") || name.equals("..")) {
            sLog.warn("download " + url + ": no file name");
            return false;
        }
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                return FileUtils.copyToFile(connection.getInputStream(), file);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            sLog.warn("download " + url + ": " + e);
            return false;
        }
    }

    private void postCheckResult(final int result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onCheckResult(result);
                }
            }
        });
    }

    private void postDownloadResult(final boolean success) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onDownloadResult(success);
                }
            }
        });
    }
}
