/*
 * Adapts the property platform to the FvlPropertyService contract: each hardware-information query
 * logs its name when the logger allows and then returns whatever the platform object gives,
 * without caching or checking the value. The platform object comes from the FvlPlatformFactory
 * singleton during construction and is kept in mPlatform, so later queries reuse it. The lifecycle
 * methods only log and return true, so they can be called in any order and any number of times.
 * Subclasses inherit both the delegation and the lazily filled platform field.
 */
package vellabex.api.internal.services.property;

import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.internal.platform.property.FvlPropertyPlatform;
import vellabex.api.util.FvlLogger;

public abstract class FvlPropertyServiceBase implements FvlPropertyService {

    /**
     * One logger is shared by every instance of this class, and each method checks isLoggable
     * before writing its verbose line.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlPropertyServiceBase.class.getSimpleName(), 3);

    // 底层平台
    protected FvlPropertyPlatform mPlatform = null;

    /**
     * Runs before any subclass constructor body, so the platform is fetched before a subclass
     * builds anything on top of this service; the return value is discarded because the call is
     * made only to fill mPlatform.
     */
    protected FvlPropertyServiceBase() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        // 获取底层平台的管理类
        getFvlPropertyPlatform();
    }

    /**
     * Nothing is set up here because the platform was already fetched during construction; the
     * result is true on every call.
     */
    @Override
    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }
        return true;
    }

    @Override
    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }
        return true;
    }

    @Override
    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop");
        }
        return true;
    }

    @Override
    public boolean uninit() {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }
        return true;
    }

    /**
     * Nothing about the service or platform is written out; only the method name is logged.
     */
    @Override
    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }
        return true;
    }

    // 获取底层平台的管理类
    protected FvlPropertyPlatform getFvlPropertyPlatform() {
        // The factory is asked only while mPlatform is null, so after one non-null result every
        // call returns that same object; a null result is not remembered, and the next call asks
        // the factory again.
        if (mPlatform == null) {
            mPlatform = FvlPlatformFactory.getInstance()
                    .getFvlPropertyPlatform();
        }
        return mPlatform;
    }

    /**
     * Each query below follows one pattern: log the method name, then forward to the platform
     * through getFvlPropertyPlatform, which asks the factory again if the constructor's fetch gave
     * null. The value is passed through unchanged, so its range and null handling are whatever the
     * platform provides.
     */
    @Override
    public int getSupportMaxPorts() {
        if (logger.isLoggable()) {
            logger.v("getSupportMaxPorts");
        }
        return getFvlPropertyPlatform().getSupportMaxPorts();
    }

    @Override
    public int getSupportMaxCalls() {
        if (logger.isLoggable()) {
            logger.v("getSupportMaxCalls");
        }
        return getFvlPropertyPlatform().getSupportMaxCalls();
    }

    @Override
    public int getSupportMaxSipLines() {
        if (logger.isLoggable()) {
            logger.v("getSupportMaxSipLines");
        }
        return getFvlPropertyPlatform().getSupportMaxSipLines();
    }

    @Override
    public int getSupportVideo() {
        if (logger.isLoggable()) {
            logger.v("getSupportVideo");
        }
        return getFvlPropertyPlatform().getSupportVideo();
    }

    @Override
    public String getVenderInfo() {
        if (logger.isLoggable()) {
            logger.v("getVenderInfo");
        }
        return getFvlPropertyPlatform().getVenderInfo();
    }

    @Override
    public String getModelInfo() {
        if (logger.isLoggable()) {
            logger.v("getModelInfo");
        }
        return getFvlPropertyPlatform().getModelInfo();
    }

    @Override
    public String getSystemVersionFile() {
        if (logger.isLoggable()) {
            logger.v("getSystemVersionFile");
        }
        return getFvlPropertyPlatform().getSystemVersionFile();
    }

    @Override
    public String getKeyMapsFile() {
        if (logger.isLoggable()) {
            logger.v("getKeyMapsFile");
        }
        return getFvlPropertyPlatform().getKeyMapsFile();
    }

    @Override
    public String getSystemKeyFile() {
        if (logger.isLoggable()) {
            logger.v("getSystemKeyFile");
        }
        return getFvlPropertyPlatform().getSystemKeyFile();
    }

    @Override
    public String getDefaultRecordPath() {
        if (logger.isLoggable()) {
            logger.v("getDefaultRecordPath");
        }
        return getFvlPropertyPlatform().getDefaultRecordPath();
    }

    @Override
    public int getDssKeyCount() {
        if (logger.isLoggable()) {
            logger.v("getDssKeyCount");
        }
        // The key count and the page count below are separate platform queries, and this class
        // does not derive pages from keys, so the two values agree only as far as the platform
        // makes them agree.
        return getFvlPropertyPlatform().getDssKeyCount();
    }

    @Override
    public int getDssKeyPageCount() {
        if (logger.isLoggable()) {
            logger.v("getDssKeyPageCount");
        }
        return getFvlPropertyPlatform().getDssKeyPageCount();
    }

    @Override
    public int getExternDssKeyCount() {
        if (logger.isLoggable()) {
            logger.v("getExternDssKeyCount");
        }
        return getFvlPropertyPlatform().getExternDssKeyCount();
    }

    @Override
    public int getExternDssKeyPageCount() {
        if (logger.isLoggable()) {
            logger.v("getExternDssKeyPageCount");
        }
        return getFvlPropertyPlatform().getExternDssKeyPageCount();
    }

    @Override
    public String getRomFileSystemPath() {
        if (logger.isLoggable()) {
            logger.v("getRomFileSystemPath");
        }
        return getFvlPropertyPlatform().getRomFileSystemPath();
    }

    @Override
    public String getRomName() {
        if (logger.isLoggable()) {
            logger.v("getRomName");
        }
        return getFvlPropertyPlatform().getRomName();
    }


}
