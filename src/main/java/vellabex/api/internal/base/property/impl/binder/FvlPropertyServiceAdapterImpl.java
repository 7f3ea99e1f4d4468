/*
 * Forwards each device-property query to an IFvlPropertyService handed in at construction, and
 * turns failures into default values so that RemoteException never reaches callers. Every getter
 * takes the same path: it traces its name at verbose level when the logger allows, starts from a
 * default (0 for counts, the empty string for text), and returns the service's answer directly if
 * the call succeeds. When the service reference is null, the getter logs an error and returns the
 * default. When the call throws RemoteException or NullPointerException, the getter prints the
 * stack trace and returns the default without an error log. The service reference is assigned only
 * in the constructor and is shared by all getters.
 */
package vellabex.api.internal.base.property.impl.binder;

import android.os.RemoteException;

import vellabex.api.internal.base.property.FvlPropertyServiceAdapterBase;
import vellabex.api.util.FvlLogger;

public class FvlPropertyServiceAdapterImpl extends
        FvlPropertyServiceAdapterBase {
    /**
     * Shared by all instances; isLoggable() on this logger gates the verbose trace at the start of
     * each getter.
     */
    private static FvlLogger logger = FvlLogger
            .getLogger(FvlPropertyServiceAdapterImpl.class.getSimpleName(), 3);

    /**
     * Remote property service behind every getter; it may be null, in which case each getter logs
     * an error and returns its default.
     */
    private IFvlPropertyService mService;

    /**
     * A null service is accepted here without complaint; the null check happens on each getter
     * call instead.
     */
    public FvlPropertyServiceAdapterImpl(IFvlPropertyService service) {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        mService = service;
    }

    @Override
    public int getSupportMaxPorts() {
        if (logger.isLoggable())
            logger.v("getSupportMaxPorts");
        // Default returned when the service is missing or the call fails, so a caller cannot tell
        // a real count of 0 from a failure.
        int iSupportMaxPorts = 0;
        if (mService != null) {
            try {
                iSupportMaxPorts = mService.getSupportMaxPorts();
                // Returning inside the try lets a successful answer, including a genuine 0, skip
                // the fallback return below.
                return iSupportMaxPorts;
            } catch (RemoteException e) {
                // The exception is only printed; control falls through to return the default 0.
                e.printStackTrace();
            } catch (NullPointerException e) {
                // A NullPointerException thrown during the call is also caught, so it yields 0
                // instead of propagating.
                e.printStackTrace();
            }
        } else {
            // This error log is not gated by isLoggable(), unlike the verbose trace, so a missing
            // service is always reported.
            logger.e("getSupportMaxPorts: mService is null.");
        }
        // Reached only when the service is null or one of the two caught exceptions was thrown.
        return iSupportMaxPorts;
    }

    @Override
    public int getSupportMaxCalls() {
        if (logger.isLoggable())
            logger.v("getSupportMaxCalls");
        // Same fallback as getSupportMaxPorts: 0 when the service is missing or the call throws.
        int iSupportMaxCalls = 0;
        if (mService != null) {
            try {
                iSupportMaxCalls = mService.getSupportMaxCalls();
                return iSupportMaxCalls;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getSupportMaxCalls: mService is null.");
        }
        return iSupportMaxCalls;
    }

    @Override
    public int getSupportMaxSipLines() {
        if (logger.isLoggable())
            logger.v("getSupportMaxSipLines");
        // A failure here reports 0 SIP lines, which looks the same as a device with none.
        int iSupportMaxSipLines = 0;
        if (mService != null) {
            try {
                iSupportMaxSipLines = mService.getSupportMaxSipLines();
                return iSupportMaxSipLines;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getSupportMaxSipLines: mService is null.");
        }
        return iSupportMaxSipLines;
    }

    @Override
    public int getSupportVideo() {
        if (logger.isLoggable())
            logger.v("getSupportVideo");
        // Although it sits beside the boolean-like capability checks, the value is an int with 0
        // as its fallback.
        int iSupportVideo = 0;
        if (mService != null) {
            try {
                iSupportVideo = mService.getSupportVideo();
                return iSupportVideo;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getSupportVideo: mService is null.");
        }
        return iSupportVideo;
    }

    @Override
    public String getVenderInfo() {
        if (logger.isLoggable())
            logger.v("getVenderInfo");
        // Text getters start from the empty string rather than null, and that value is what
        // callers receive when the service is missing or the call throws.
        String strVenderInfo = "";
        if (mService != null) {
            try {
                strVenderInfo = mService.getVenderInfo();
                return strVenderInfo;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getVenderInfo: mService is null.");
        }
        return strVenderInfo;
    }

    @Override
    public String getModelInfo() {
        if (logger.isLoggable())
            logger.v("getModelInfo");
        // Falls back to the empty string, like getVenderInfo.
        String strModelInfo = "";
        if (mService != null) {
            try {
                strModelInfo = mService.getModelInfo();
                return strModelInfo;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getModelInfo: mService is null.");
        }
        return strModelInfo;
    }

    @Override
    public String getSystemVersionFile() {
        if (logger.isLoggable())
            logger.v("getSystemVersionFile");
        // An empty file name is returned on failure, so callers that open the file should check
        // for it first.
        String strSystemVersionFile = "";
        if (mService != null) {
            try {
                strSystemVersionFile = mService.getSystemVersionFile();
                return strSystemVersionFile;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getSystemVersionFile: mService is null.");
        }
        return strSystemVersionFile;
    }

    @Override
    public String getKeyMapsFile() {
        if (logger.isLoggable())
            logger.v("getKeyMapsFile");
        // Same empty-string fallback as the other file-name getters.
        String strKeyMapsFile = "";
        if (mService != null) {
            try {
                strKeyMapsFile = mService.getKeyMapsFile();
                return strKeyMapsFile;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getKeyMapsFile: mService is null.");
        }
        return strKeyMapsFile;
    }

    @Override
    public String getSystemKeyFile() {
        if (logger.isLoggable())
            logger.v("getSystemKeyFile");
        // Same empty-string fallback as the other file-name getters.
        String strSystemKeyFile = "";
        if (mService != null) {
            try {
                strSystemKeyFile = mService.getSystemKeyFile();
                return strSystemKeyFile;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getSystemKeyFile: mService is null.");
        }
        return strSystemKeyFile;
    }

    @Override
    public String getDefaultRecordPath() {
        if (logger.isLoggable())
            logger.v("getDefaultRecordPath");
        // An empty path on failure means a caller joining it with a file name would get a bare
        // relative name.
        String strDefaultRecordPath = "";
        if (mService != null) {
            try {
                strDefaultRecordPath = mService.getDefaultRecordPath();
                return strDefaultRecordPath;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getDefaultRecordPath: mService is null.");
        }
        return strDefaultRecordPath;
    }

    @Override
    public int getDssKeyCount() {
        if (logger.isLoggable())
            logger.v("getDssKeyCount");
        // The key count falls back to 0 on a missing service or a failed call.
        int iDssKeyCount = 0;
        if (mService != null) {
            try {
                iDssKeyCount = mService.getDssKeyCount();
                return iDssKeyCount;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getDssKeyCount: mService is null.");
        }
        return iDssKeyCount;
    }

    @Override
    public int getDssKeyPageCount() {
        if (logger.isLoggable())
            logger.v("getDssKeyPageCount");
        // A page count of 0 on failure means a caller that multiplies keys per page by pages gets
        // a total of 0 keys, for example 10 × 0 = 0.
        int iDssKeyPageCount = 0;
        if (mService != null) {
            try {
                iDssKeyPageCount = mService.getDssKeyPageCount();
                return iDssKeyPageCount;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getDssKeyPageCount: mService is null.");
        }
        return iDssKeyPageCount;
    }

    @Override
    public int getExternDssKeyCount() {
        if (logger.isLoggable())
            logger.v("getExternDssKeyCount");
        // Expansion-module counts use the same 0 fallback as the built-in DSS key counts.
        int iExternDssKeyCount = 0;
        if (mService != null) {
            try {
                iExternDssKeyCount = mService.getExternDssKeyCount();
                return iExternDssKeyCount;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getExternDssKeyCount: mService is null.");
        }
        return iExternDssKeyCount;
    }

    @Override
    public int getExternDssKeyPageCount() {
        if (logger.isLoggable())
            logger.v("getExternDssKeyPageCount");
        // 0 on failure, so a caller can read a broken service as "no expansion pages".
        int iExternDssKeyPageCount = 0;
        if (mService != null) {
            try {
                iExternDssKeyPageCount = mService.getExternDssKeyPageCount();
                return iExternDssKeyPageCount;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getExternDssKeyPageCount: mService is null.");
        }
        return iExternDssKeyPageCount;
    }

    @Override
    public String getRomFileSystemPath() {
        if (logger.isLoggable())
            logger.v("getRomFileSystemPath");
        // Falls back to the empty string when the service is missing or the call throws.
        String strRomFileSystemPath = "";
        if (mService != null) {
            try {
                strRomFileSystemPath = mService.getRomFileSystemPath();
                return strRomFileSystemPath;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getRomFileSystemPath: mService is null.");
        }
        return strRomFileSystemPath;
    }

    @Override
    public String getRomName() {
        if (logger.isLoggable())
            logger.v("getRomName");
        // Same empty-string fallback as getRomFileSystemPath.
        String strRomName = "";
        if (mService != null) {
            try {
                strRomName = mService.getRomName();
                return strRomName;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            logger.e("getRomName: mService is null.");
        }
        // Returns the empty string on a null service or a caught exception.
        return strRomName;
    }

}
