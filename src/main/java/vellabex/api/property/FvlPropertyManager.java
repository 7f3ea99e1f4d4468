package vellabex.api.property;

import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.internal.base.property.FvlPropertyServiceAdapter;
import vellabex.api.util.FvlLogger;

/**
 * Facade over the property service adapter. Every getter asks the service factory for the adapter
 * on each call and falls back to 0, false or an empty string when no adapter is available, so
 * callers never receive an exception from a missing service.
 */
public final class FvlPropertyManager {
    private static FvlLogger logger = FvlLogger.getLogger(FvlPropertyManager.class.getSimpleName(), 3);
    private static FvlPropertyManager sInstance;

    /** Get the instance of the FvlPropertyManager
     * @return The instance of the FvlPropertyManager
     */
    public static FvlPropertyManager getInstance() {
        // Lazy creation with no synchronization: two threads calling this at the same time can
        // each build an instance, and one of them is lost.
        if (null == sInstance) {
            sInstance = new FvlPropertyManager();
        }
        return sInstance;
    }

    /**
     * Get the support max ports by product module based on the supported mode.
     * In general case, the return value is equals to the product numbers. It could used to allocate the
     * system resources in extern case.
     * @return The support max ports of the product.
     */
    public int getSupportMaxPorts() {
        // Stays 0 when the adapter is unavailable, so callers that size resources from this value
        // must handle a zero result.
        int ret = 0;
        if (logger.isLoggable() == true) {
            logger.v("getSupportMaxPorts");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            // The adapter is fetched again here instead of using the field cached in the
            // constructor, so a service that appears later is still picked up.
            ret = fvlPropertyServiceAdapter.getSupportMaxPorts();
        }
        return ret;
    }


    /** Get the support max call numbers by product module.
     * In general case, the return value indicates the product support max calls.It could used to allocate the
     * system resources in extern case.
     * @return The support max call numbers.
     */
    public int getSupportMaxCalls() {
        int ret = 0;
        if (logger.isLoggable() == true) {
            logger.v("getSupportMaxCalls");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            ret = fvlPropertyServiceAdapter.getSupportMaxCalls();
        }
        return ret;
    }

    /** Get the support max SIP lines by product module.
     * In general case, the return value indicates the product support SIP lines.
     * @return The support max SIP line numbers.
     */
    public int getSupportMaxSipLines() {
        int ret = 0;
        if (logger.isLoggable() == true) {
            logger.v("getSupportMaxSipLines");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            ret = fvlPropertyServiceAdapter.getSupportMaxSipLines();
        }
        return ret;
    }

    /** Get whether the product module support video transmit.
     * In general case, the return value indicates the product support support the video or not.It could
     * used to decide support SIP EXPAND_VIDEO request/response in extern case.
     * @return true for support video, false for not.
     */
    public boolean getSupportVideo() {
        boolean ret = false;
        if (logger.isLoggable() == true) {
            logger.v("getSupportVideo");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            // The adapter reports video support as an int, and any non-zero value counts as
            // supported.
            ret = fvlPropertyServiceAdapter.getSupportVideo() != 0;
        }
        return ret;
    }

    /** Get vender information
     * @return The vender information
     */
    public String getVenderInfo() {
        // An empty string means the adapter was unavailable. A null returned by the adapter itself
        // is passed through unchanged.
        String venderInfo = "";
        if (logger.isLoggable() == true) {
            logger.v("getVenderInfo");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            venderInfo = fvlPropertyServiceAdapter.getVenderInfo();
        }
        return venderInfo;
    }

    /**Get model information.
     *In general case, it is the product model number.
     *@return The device module
     */
    public String getModelInfo() {
        String ret = "";
        if (logger.isLoggable() == true) {
            logger.v("getModelInfo");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            ret = fvlPropertyServiceAdapter.getModelInfo();
        }
        return ret;
    }

    /**Get system version file.
     *In general case, it is the product file path
     *@return The system version file
     */
    public String getSystemVersionFile() {
        String ret = "";
        if (logger.isLoggable() == true) {
            logger.v("getSystemVersionFile");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            ret = fvlPropertyServiceAdapter.getSystemVersionFile();
        }
        return ret;
    }

    /**Get key maps file.
     * In general case, it is the extern key maps function need the file path
     * @return The key maps file
     */
    public String getKeyMapsFile() {
        String ret = "";
        if (logger.isLoggable() == true) {
            logger.v("getKeyMapsFile");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            ret = fvlPropertyServiceAdapter.getKeyMapsFile();
        }
        return ret;
    }

    /**Get system key file
     * In general case, it is the system key map file which include the baisc function map. The file would be
     * loaded in idle status.*
     * @return The system key file
     */
    public String getSystemKeyFile() {
        String ret = "";
        if (logger.isLoggable() == true) {
            logger.v("getSystemKeyFile");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            ret = fvlPropertyServiceAdapter.getSystemKeyFile();
        }
        return ret;
    }

    /***The default record path
     * @return The record path
     */
    public String getDefaultRecordPath() {
        String ret = "";
        if (logger.isLoggable() == true) {
            logger.v("getDefaultRecordPath");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            ret = fvlPropertyServiceAdapter.getDefaultRecordPath();
        }
        return ret;
    }

    /**Get the device the support DSS key at most
     * In general case, it is the device the maximum configurable keys
     * @return The max DSS keys
     */
    public int getDssKeyCount() {
        // Zero means either no DSS keys or no adapter, and the two cases are not told apart.
        int ret = 0;
        if (logger.isLoggable() == true) {
            logger.v("getDssKeyCount");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            ret = fvlPropertyServiceAdapter.getDssKeyCount();
        }
        return ret;
    }

    /**Get the device the support DSS key pages at most
     * @return The max DSS key pages
     */
    public int getDssKeyPageCount() {
        int ret = 0;
        if (logger.isLoggable() == true) {
            logger.v("getDssKeyPageCount");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            ret = fvlPropertyServiceAdapter.getDssKeyPageCount();
        }
        return ret;
    }

    /**Get the turnning device  the support external DSS key at most
     * In general case, it is the device the maximum configurable keys
     * @return The max DSS keys
     */
    public int getExternDssKeyCount() {
        int ret = 0;
        if (logger.isLoggable() == true) {
            logger.v("getExternDssKeyCount");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            ret = fvlPropertyServiceAdapter.getExternDssKeyCount();
        }
        return ret;
    }

    /**Get the turnning device the support external DSS key pages at most
     * @return The max external DSS key pages
     */
    public int getExternDssKeyPageCount() {
        int ret = 0;
        if (logger.isLoggable() == true) {
            logger.v("getExternDssKeyPageCount");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            ret = fvlPropertyServiceAdapter.getExternDssKeyPageCount();
        }
        return ret;
    }

    /**Read the root directory of the file system
     *
     * @return the root directory of the file system
     */
    public String getRomFileSystemPath() {
        String ret = "";
        if (logger.isLoggable() == true) {
            logger.v("getRomFileSystemPath");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            ret = fvlPropertyServiceAdapter.getRomFileSystemPath();
        }
        return ret;
    }

    /* Get the product template used */
    public String getRomName(){
        String ret = "";
        if (logger.isLoggable() == true) {
            logger.v("getRomName");
        }
        FvlPropertyServiceAdapter fvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
        if (null != fvlPropertyServiceAdapter) {
            ret = fvlPropertyServiceAdapter.getRomName();
        }
        return ret;
    }

    /**
     * Filled once in the constructor but never read by the getters, which each look the adapter up
     * again.
     */
    private FvlPropertyServiceAdapter mFvlPropertyServiceAdapter;

    private FvlPropertyManager() {
        if (logger.isLoggable() == true) {
            logger.v("Constructor");
        }
        mFvlPropertyServiceAdapter = getFvlPropertyServiceAdapter();
    }

    /**
     * Goes through the factory on every call, so the result depends on whether the service is
     * available at that moment and may be null.
     */
    private FvlPropertyServiceAdapter getFvlPropertyServiceAdapter() {
        if (logger.isLoggable() == true) {
            logger.v("getFvlPropertyServiceAdapter");
        }
        return FvlServiceFactoryAdapter.getInstance().getFvlPropertyServiceAdapter();
    }

}
