package vellabex.api.internal.base.property.impl.binder;

/** The device's fixed properties. */
interface IFvlPropertyService {
    int getSupportMaxPorts();
    int getSupportMaxCalls();
    int getSupportMaxSipLines();
    int getSupportVideo();
    String getVenderInfo();
    String getModelInfo();
    String getSystemVersionFile();
    String getKeyMapsFile();
    String getSystemKeyFile();
    String getDefaultRecordPath();
    int getDssKeyCount();
    int getDssKeyPageCount();
    int getExternDssKeyCount();
    int getExternDssKeyPageCount();
    String getRomFileSystemPath();
    String getRomName();
}
