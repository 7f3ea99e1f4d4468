/*
 * Declares every getter of FvlPropertyServiceAdapter again as abstract, so a concrete subclass
 * must supply each device-property value itself. The class adds no state and no shared behavior of
 * its own.
 */
package vellabex.api.internal.base.property;

/**
 * Being abstract, it cannot be instantiated; callers work with a subclass such as
 * FvlPropertyServiceAdapterImpl.
 */
public abstract class FvlPropertyServiceAdapterBase implements
        FvlPropertyServiceAdapter {
    @Override
    public abstract int getSupportMaxPorts();
    @Override
    public abstract int getSupportMaxCalls();
    @Override
    public abstract int getSupportMaxSipLines();
    @Override
    public abstract int getSupportVideo();
    @Override
    public abstract String getVenderInfo();
    @Override
    public abstract String getModelInfo();
    @Override
    public abstract String getSystemVersionFile();
    @Override
    public abstract String getKeyMapsFile();
    @Override
    public abstract String getSystemKeyFile();
    @Override
    public abstract String getDefaultRecordPath();
    @Override
    public abstract int getDssKeyCount();
    @Override
    public abstract int getDssKeyPageCount();
    @Override
    public abstract int getExternDssKeyCount();
    @Override
    public abstract int getExternDssKeyPageCount();
    @Override
    public abstract String getRomFileSystemPath();
    @Override
    public abstract String getRomName();

}
