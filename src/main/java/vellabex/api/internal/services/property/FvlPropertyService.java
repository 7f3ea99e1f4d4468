package vellabex.api.internal.services.property;

import vellabex.api.internal.services.core.FvlServiceBase;

/**
 * Read-only hardware and firmware properties of the device, served to clients through the service
 * lifecycle of FvlServiceBase.
 */
public interface FvlPropertyService extends FvlServiceBase {

    //  硬件信息相关
    /**
     * @return 最大支持账号数（根据不同机器平台返回最大支持账号数）
     */
    public abstract int getSupportMaxPorts();

    /**
     * @return 最大支持通话路数
     */
    public abstract int getSupportMaxCalls();

    /**
     * @return 最大SIP账号数
     */
    public abstract int getSupportMaxSipLines();

    /**
     * @return 是否支持视频（0-音频，1-视频）
     */
    public abstract int getSupportVideo();

    /**
     * @return 厂家信息
     */
    public abstract String getVenderInfo();

    /**
     * @return 机器型号
     */
    public abstract String getModelInfo();

    /**
     * @return 固件版本文件
     */
    public abstract String getSystemVersionFile();

    /**
     * @return 按键映射文件
     */
    public abstract String getKeyMapsFile();

    /**
     * @return 触摸屏按键映射表文件
     */
    public abstract String getSystemKeyFile();

    /**
     * @return 默认的录音路径
     */
    public abstract String getDefaultRecordPath();

    /**
     * @return DssKey的个数
     */
    public abstract int getDssKeyCount();

    /**
     * @return DssKey分页的页数
     */
    public abstract int getDssKeyPageCount();

    /**
     * @return 外接DssKey的个数
     */
    public abstract int getExternDssKeyCount();

    /**
     * @return 外接DssKey分页的页数
     */
    public abstract int getExternDssKeyPageCount();

    /**
     * @return 获取Android原生固件系统目录
     */
    public abstract String getRomFileSystemPath();

    /**
     * @return 获取Android原生固件名称
     */
    public abstract String getRomName();

}
