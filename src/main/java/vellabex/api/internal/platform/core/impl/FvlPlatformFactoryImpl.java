/*
 * Concrete factory that builds each platform module lazily and keeps it in a static field, so
 * every instance of this class shares the same modules. Construction takes the AssetManager from
 * the application context and copies the bundled default config into the app data directory. It
 * also copies an mmi file and a ringtone into a folder on external storage, then loads the native
 * core library. The getters are the path through which FvlPlatformFactory's lifecycle methods
 * reach each module, and a module is created the first time any caller asks for it.
 */
package vellabex.api.internal.platform.core.impl;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;

import vellabex.api.FvlApplication;
import vellabex.api.internal.platform.audio.FvlAudioPlatform;
import vellabex.api.internal.platform.call.FvlCallPlatform;
import vellabex.api.internal.platform.call.impl.FvlCallPlatformImpl;
import vellabex.api.internal.platform.config.FvlConfigPlatform;
import vellabex.api.internal.platform.config.impl.FvlConfigPlatformImpl;
import vellabex.api.internal.platform.core.FvlCorePlatform;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.internal.platform.dsskey.FvlDSSKeyPlatform;
import vellabex.api.internal.platform.dsskey.impl.FvlDSSKeyPlatformImpl;
import vellabex.api.internal.platform.media.FvlMediaPlatform;
import vellabex.api.internal.platform.media.impl.FvlMediaPlatformImpl;
import vellabex.api.internal.platform.network.FvlNetworkPlatform;
import vellabex.api.internal.platform.network.impl.FvlNetworkPlatformImpl;
import vellabex.api.internal.platform.pfm.FvlPfmPlatform;
import vellabex.api.internal.platform.pfm.impl.FvlPfmPlatformImpl;
import vellabex.api.internal.platform.phonebook.FvlPhoneBookPlatform;
import vellabex.api.internal.platform.phonebook.impl.FvlPhoneBookPlatformImpl;
import vellabex.api.internal.platform.property.FvlPropertyPlatform;
import vellabex.api.internal.platform.property.impl.FvlPropertyPlatformImpl;
import vellabex.api.internal.platform.siphotspot.FvlSipHotspotPlatform;
import vellabex.api.internal.platform.siphotspot.impl.FvlSipHotspotPlatformImpl;
import vellabex.api.internal.platform.storage.FvlStoragePlatform;
import vellabex.api.internal.platform.storage.impl.FvlStoragePlatformImpl;
import vellabex.api.util.FileUtils;
import vellabex.api.util.FvlLogger;

public class FvlPlatformFactoryImpl extends FvlPlatformFactory {

    private static FvlLogger logger = FvlLogger.getLogger(FvlPlatformFactoryImpl.class.getSimpleName(), 5);

    /**
     * Static, so a module created through one factory instance is returned by every later instance
     * as well.
     */
    private static FvlAudioPlatform sFvlAudioPlatform = null;
    private static FvlCallPlatform sFvlCallPlatform = null;
    private static FvlConfigPlatform sFvlConfigPlatform = null;
    private static FvlNetworkPlatform sFvlNetworkPlatform = null;
    private static FvlPhoneBookPlatform sFvlPhoneBookPlatform = null;
    private static FvlCorePlatform sFvlCorePlatform = null;
    private static FvlSipHotspotPlatform sFvlSipHotspotPlatform = null;
    private static FvlStoragePlatform sFvlStoragePlatform = null;
    private static FvlDSSKeyPlatform sFvlDSSKeyPlatform = null;
    private static FvlMediaPlatform sFvlMediaPlatform = null;
    private static FvlPfmPlatform sFvlPfmPlatform = null;
    private static FvlPropertyPlatform sFvlPropertyPlatform = null;

    // Asset files related.

    private AssetManager mAssetManager;

    /**
     * Asset paths are built as dir + "/" + file, for example "config" and "default_sys_config.txt"
     * give "config/default_sys_config.txt" inside the APK assets.
     */
    public static final String ASSET_CONFIG_DIR = "config";
    public static final String ASSET_DEFAULT_SYS_CONFIG_FILE = "default_sys_config.txt";
    public static final String ASSET_DEFAULT_MMI_FILE = "1.mmiset";
    public static final String ASSET_MMI_DIR = "mmi";
    public static final String ASSET_WAV_DIR = "wav";
    public static final String ASSET_RINGTONE_FILE = "ringtone.wav";

    @Override
    public synchronized FvlAudioPlatform getFvlAudioPlatform() {
        if (logger.isLoggable()) {
            logger.v("getFvlAudioPlatform");
        }

        // There is no creation step, so this returns the field's current value, which stays null
        // in this class.
        if (sFvlAudioPlatform == null) {
        }

        return sFvlAudioPlatform;
    }

    @Override
    public synchronized FvlCallPlatform getFvlCallPlatform() {
        if (logger.isLoggable()) {
            logger.v("getFvlCallPlatform");
        }

        // synchronized makes check-then-create a single step, so concurrent first calls get the
        // same instance.
        if (sFvlCallPlatform == null) {
            sFvlCallPlatform = new FvlCallPlatformImpl();
        }

        return sFvlCallPlatform;
    }

     @Override
    public synchronized FvlConfigPlatform getFvlConfigPlatform() {
        if (logger.isLoggable()) {
            logger.v("getFvlConfigPlatform");
        }

        if (sFvlConfigPlatform == null) {
            sFvlConfigPlatform = new FvlConfigPlatformImpl();
        }

        return sFvlConfigPlatform;
    }

    @Override
    public synchronized FvlNetworkPlatform getFvlNetworkPlatform() {
        if (logger.isLoggable()) {
            logger.v("getFvlNetworkPlatform");
        }

        if (sFvlNetworkPlatform == null) {
            sFvlNetworkPlatform = new FvlNetworkPlatformImpl();
        }

        return sFvlNetworkPlatform;
    }

    @Override
    public synchronized FvlCorePlatform getFvlCorePlatform() {
        if (logger.isLoggable()) {
            logger.v("getFvlCorePlatform");
        }

        if (sFvlCorePlatform == null) {
            sFvlCorePlatform = new FvlCorePlatformImpl();
        }

        return sFvlCorePlatform;
    }

    @Override
    public synchronized FvlSipHotspotPlatform getFvlSipHotspotPlatform() {
        if (logger.isLoggable()) {
            logger.v("getFvlSipHotspotPlatform");
        }

        if (sFvlSipHotspotPlatform == null) {
            sFvlSipHotspotPlatform = new FvlSipHotspotPlatformImpl();
        }

        return sFvlSipHotspotPlatform;
    }

    @Override
    public synchronized FvlStoragePlatform getFvlStoragePlatform() {
        if (logger.isLoggable()) {
            logger.v("getFvlStoragePlatform");
        }

        if (sFvlStoragePlatform == null) {
            sFvlStoragePlatform = new FvlStoragePlatformImpl();
        }

        return sFvlStoragePlatform;
    }

    @Override
    public synchronized FvlPhoneBookPlatform getFvlPhoneBookPlatform() {
        if (logger.isLoggable()) {
            logger.v("getFvlPhoneBookPlatform");
        }

        if (sFvlPhoneBookPlatform == null) {
            sFvlPhoneBookPlatform = new FvlPhoneBookPlatformImpl();
        }

        return sFvlPhoneBookPlatform;
    }

    @Override
    public synchronized FvlDSSKeyPlatform getFvlDSSKeyPlatform() {
        if (logger.isLoggable()) {
            logger.v("getFvlDSSKeyPlatform");
        }
        if (sFvlDSSKeyPlatform == null) {
            sFvlDSSKeyPlatform = new FvlDSSKeyPlatformImpl();
        }
        return sFvlDSSKeyPlatform;
    }

    @Override
    public FvlMediaPlatform  getFvlMediaPlatform () {
        if (logger.isLoggable()) {
            logger.v("getFvlMediaPlatform");
        }
        // Same lazy pattern as the other getters, creating the module on first call and reusing it
        // afterwards.
        if (sFvlMediaPlatform == null) {
            sFvlMediaPlatform = new FvlMediaPlatformImpl();
        }
        return sFvlMediaPlatform;
    }

    @Override
    public synchronized FvlPfmPlatform getFvlPfmPlatform() {
        if (logger.isLoggable()) {
            logger.v("getFvlPfmPlatform");
        }
        if (sFvlPfmPlatform == null) {
            sFvlPfmPlatform = new FvlPfmPlatformImpl();
        }
        return sFvlPfmPlatform;
    }

    @Override
    public synchronized FvlPropertyPlatform getFvlPropertyPlatform() {
        if (logger.isLoggable()) {
            logger.v("getFvlPropertyPlatform");
        }

        if (sFvlPropertyPlatform == null) {
            sFvlPropertyPlatform = new FvlPropertyPlatformImpl();
        }

        return sFvlPropertyPlatform;
    }

    /**
     * Returns false only when there is no AssetManager. Otherwise it returns true whether or not
     * the copies worked, because copyFileFromAsset catches its own failures.
     */
    public boolean loadAssetFile() {
        boolean result = false;

        if (mAssetManager != null) {
            result = true;
        }

        if (result) {
            try {
                // Only logs the names in the config asset folder. If listing fails, the stack
                // trace is printed and the copies below still run.
                String[] configFiles = mAssetManager.list(ASSET_CONFIG_DIR);
                int len = configFiles.length;

                for (int i = 0; i < len; i++) {
                    String fileName = configFiles[i];

                    if (logger.isLoggable()) {
                        logger.v("loadAssetFile: config dir: fileName: " + fileName);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The core root path already ends in "/", so appending "config" gives
            // "<dataDir>/config". If the root path is "", the target becomes the relative path
            // "config".
            String fvl_root = getFvlCorePlatform().getRootPath();
            copyFileFromAsset(ASSET_CONFIG_DIR + "/" + ASSET_DEFAULT_SYS_CONFIG_FILE,
                              fvl_root + ASSET_CONFIG_DIR, ASSET_DEFAULT_SYS_CONFIG_FILE);

            // Appends "/vellaBex" to the external storage directory path. The mmi file and the
            // ringtone both land in this same folder.
            String fvl_mmi_scr_path = Environment.getExternalStorageDirectory() + "/vellaBex";
            copyFileFromAsset(ASSET_MMI_DIR + "/" + ASSET_DEFAULT_MMI_FILE, fvl_mmi_scr_path, ASSET_DEFAULT_MMI_FILE);
            String fvl_wav_scr_path = Environment.getExternalStorageDirectory() + "/vellaBex";
            copyFileFromAsset(ASSET_WAV_DIR + "/" + ASSET_RINGTONE_FILE, fvl_wav_scr_path, ASSET_RINGTONE_FILE);

            result = true;
        }

        return result;
    }

    /**
     * Writes asset scrSubpath to dstPath + "/" + dstName. For example, "mmi/1.mmiset" goes to
     * "<external>/vellaBex/1.mmiset". Any failure to open or copy is printed and not rethrown, so
     * callers cannot tell whether the copy happened.
     */
    public void copyFileFromAsset(String scrSubpath, String dstPath, String dstName) {
        if (logger.isLoggable()) {
            logger.v("copyFileFromAsset: srcName = " + scrSubpath
                    + " dstPath = " + dstPath
                    + " dstName = " + dstName);
        }

        String filePath = dstPath + "/" + dstName;
        File file = new File(filePath);

        File fileP = new File(dstPath);

        // mkdir creates only the last path component, so the parent of dstPath must already exist.
        if (fileP.exists() == false) {
            if (logger.isLoggable()) {
                logger.v("copyFileFromAsset: dstPath = " + dstPath + " not exists.");
            }
            fileP.mkdir();
        }

        InputStream myInput;

        try {
            myInput = mAssetManager.open(scrSubpath);
            FileUtils.copyToFile(myInput, file);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public FvlPlatformFactoryImpl() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        // Must be set before loadAssetFile, which reads it; this also requires FvlApplication to
        // have a Context at construction time. The assets are copied before the native library is
        // loaded.
        mAssetManager = FvlApplication.getContext().getAssets();
        loadAssetFile();
        loadLibrary(VELLABEX_CORE_LIB_NAME);
    }
}
