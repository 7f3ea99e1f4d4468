package vellabex.api.internal.base.property;

/**
 * Contract for reading fixed device capabilities and file locations. Callers should allow for
 * fallback values: the binder implementation returns 0 or an empty string when the remote service
 * is absent or fails, so a zero count can mean either that the value is unknown or that none are
 * supported.
 */
public interface FvlPropertyServiceAdapter {
    /***
     * Return the number of ports that are supported by the mobile phone system.
     * @return the number of ports that are supported by the mobile phone system.
     */
    public int getSupportMaxPorts();

    /***
     * Return the number of calls supported by the mobile phone system.
     * @return the number of calls supported by the mobile phone system.
     */
    public int getSupportMaxCalls();

    /***
     * Return the number of SIP lines supported by the mobile phone system.
     * @return the number of SIP lines supported by the mobile phone system.
     */
    public int getSupportMaxSipLines();

    /***
     * Return the number of videos supported by the mobile phone system. 
     * @return the number of videos supported by the mobile phone system.
     */
    public int getSupportVideo();

    /***
     * Return the manufacturer information of the device. 
     * @return the manufacturer information of the device.
     */
    public String getVenderInfo();

    /***
     * Return the model information of the device. 
     * @return the model information of the device.
     */
    public String getModelInfo();

    /***
     * Return the system version file to call. 
     * @return the system version file to call
     */
    public String getSystemVersionFile();

    /***
     * Return the key map file to call. 
     * @return the key map file to call
     */
    public String getKeyMapsFile();

    /***
     * Return the system key file to call. 
     * @return the system key file to call.
     */
    public String getSystemKeyFile();

    /***
     * Return the default record path of the file. 
     * @return the default record path of the file.
     */
    public String getDefaultRecordPath();

    /***
     * Returns the number of DSS keys.
     * @return the number of DSS keys.
     */
    public int getDssKeyCount();

    /***
     * Returns the number of DSS key pages.
     * @return the number of DSS key pages.
     */
    public int getDssKeyPageCount();

    /***
     * Return the number of BLF keys for each page of the expansion module 
     * @return the number of BLF keys for each page of the expansion module
     */
    public int getExternDssKeyCount();

    /***
     * Return the number of BLF pages of the expansion module
     * @return the number of BLF pages of the expansion module
     */
    public int getExternDssKeyPageCount();

    /***
     * Return the path of the file system of the ROM 
     * @return the path of the file system of the ROM
     */
    public String getRomFileSystemPath();

    /***
     * Return the name of the ROM 
     * @return name of the ROM
     */
    public String getRomName();

}
