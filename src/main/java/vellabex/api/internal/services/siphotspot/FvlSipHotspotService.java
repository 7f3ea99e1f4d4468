package vellabex.api.internal.services.siphotspot;

import vellabex.api.internal.services.core.FvlServiceBase;
import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotClientConfig;
import vellabex.api.siphotspot.FvlSipHotspotConfig;
import vellabex.api.siphotspot.FvlSipHotspotLineConfig;
import vellabex.api.siphotspot.FvlSipHotspotServer;

/**
 * Configuration and discovery interface for SIP hotspots. The device can act as a server that
 * offers accounts, or as a client that finds servers and connects its lines to them.
 */
public interface FvlSipHotspotService extends FvlServiceBase {
	/*
	 * 
	 * 方法名：getSipHotspotConfig 功能： 获取服务器热点的全局配置 输入参数：无 返回值：FvlSipHotspotConfig
	 * 服务器热点全局配置接口对象 其他：无
	 */
	public abstract FvlSipHotspotConfig getSipHotspotConfig();

	/*
	 * 
	 * 方法名：setSipHotspotConfig 功能： 设置服务器热点的全局配置 输入参数：FvlSipHotspotConfig 服务器热点全局配置接口对象
	 * 返回值：bool 设置结果 其他：无
	 */
	public abstract boolean setSipHotspotConfig(
			FvlSipHotspotConfig fvlsiphotspotconfig);

	/*
	 * 
	 * 方法名：getSipHotspotLineConfig 功能： 获取服务器热点的指定行的配置 输入参数：行索引 返回值：FvlSipHotspotLineConfig
	 * 服务器热点指定行的配置接口对象 其他：无
	 */
	public abstract FvlSipHotspotLineConfig getSipHotspotLineConfig(int index);

	/*
	 * 
	 * 方法名：setSipHotspotLineConfig 功能： 设置服务器热点的指定行的配置 输入参数：FvlSipHotspotLineConfig
	 * 服务器热点指定行的配置接口对象 返回值：bool 设置结果 其他：无
	 */
	public abstract boolean setSipHotspotLineConfig(
			FvlSipHotspotLineConfig fvlsiphotspotlineconfig);

	/*
	 * 
	 * 方法名：getSipHotspotLineCount 功能： 获取服务器热点中线路的数量 输入参数：无 返回值：int 服务器热点中线路的数量
	 * 其他：无
	 */
	public abstract int getSipHotspotLineCount();

	/*
	 * 
	 * 方法名：getSipHotspotClientConfig 功能： 获取客户机的热点配置 输入参数：FvlSipHotspotClient
	 * 客户机接口对像 返回值：FvlSipHotspotClientConfig 客户机热点配置接口对象 其他：无
	 */
	public abstract FvlSipHotspotClientConfig getSipHotspotClientConfig(
			FvlSipHotspotClient fvlsiphotspotclient);

	/*
	 * 
	 * 方法名：setSipHotspotClientConfig 功能： 设置客户机的热点配置 输入参数：FvlSipHotspotClient
	 * 客户机接口对像，FvlSipHotspotClientConfig 客户机热点配置接口对象 返回值：bool 设置结果 其他：无
	 */
	public abstract boolean setSipHotspotClientConfig(
			FvlSipHotspotClient fvlsiphotspotclient,
			FvlSipHotspotClientConfig fvlsiphotspotclientconfig);

	/*
	 * 
	 * 方法名：getClient 功能： 获取指定索引的客服机 输入参数：客户机索引 返回值：FvlSipHotspotClient 客户机接口对象 其他：无
	 */
	public abstract FvlSipHotspotClient getClient(int index);

	/*
	 * 
	 * 方法名：getClientCount 功能： 获取客户机数量 输入参数：无 返回值：int 客户机数量 其他：无
	 */
	public abstract int getClientCount();

	/*
	 * 
	 * 方法名：getAllClient 功能： 获取所有客户机 输入参数：无 返回值：FvlSipHotspotClient[] 客户机接口对象数组 其他：无
	 */
	public abstract FvlSipHotspotClient[] getAllClient();

	/*
	 * 
	 * 方法名：getFindServerCount 功能： 获取指定客户机搜索出来的服务器数量 输入参数：客户机对象
	 * 返回值：int 服务器数量 其他：无
	 */
	public abstract int getFindServerCount(FvlSipHotspotClient fvlsiphotspotclient);

	/*
	 * 
	 * 方法名：getServer 功能： 获取指定客户机指定索引的服务器 输入参数：客户机对象，服务器索引 返回值：服务器 其他：无
	 */
	public abstract FvlSipHotspotServer getServer(
			FvlSipHotspotClient fvlsiphotspotclient, int index);

	/*
	 * 
	 * 方法名：getAllServer 功能： 获取指定客户机的所有的服务器 输入参数：客户机对象 返回值：FvlSipHotspotServer[] 服务器数组
	 * 其他：无
	 */
	public abstract FvlSipHotspotServer[] getAllServer(
			FvlSipHotspotClient fvlsiphotspotclient);

	/*
	 * 
	 * 方法名：getServerConnectState 功能：
	 * 获取指定客户机是否与指定服务器连接【判断客户机的指定线路是否与指定的服务器的指定账号是否已经连接】
	 * 输入参数：客户机对象，服务器对象 返回值：int 连接状态 其他：无
	 */
	public abstract int getServerConnectState(
			FvlSipHotspotClient fvlsiphotspotclient, FvlSipHotspotServer fvlsiphotspotserver);

	/*
	 * 
	 * 方法名：connectServer 功能： 使指定客户机与指定服务器连接【使指定客户机的指定线路与指定服务器的指定账号进行连接】
	 * 输入参数：客户机对象，服务器对象 返回值：int 其他：无
	 */
	public abstract int connectServer(FvlSipHotspotClient fvlsiphotspotclient,
			FvlSipHotspotServer fvlsiphotspotserver);

	/*
	 * 
	 * 方法名：disconnectServer 功能： 使指定客户机与指定服务器断开连接【使指定客户机的指定线路与指定服务器的指定账号进行断开连接】
	 * 输入参数：客户机对象，服务器对象 返回值：int 其他：无
	 */
	public abstract int disconnectServer(FvlSipHotspotClient fvlsiphotspotclient,
			FvlSipHotspotServer fvlsiphotspotserver);

	/*
	 * 
	 * 方法名：addServer 功能： 手动添加服务器 输入参数：客户机对象，服务器对象 返回值：int 其他：无
	 */
	public abstract int addServer(FvlSipHotspotClient fvlsiphotspotclient,
			FvlSipHotspotServer fvlsiphotspotserver);

	/*
	 * 
	 * 方法名：getServerOfferAccountCount 功能： 获取指定服务器可提供的账号数量 输入参数：客户机对象，服务器对象
	 * 返回值：账号数量 其他：无
	 */
	public abstract int getServerOfferAccountCount(
			FvlSipHotspotClient fvlsiphotspotclient, FvlSipHotspotServer fvlsiphotspotserver);

	/*
	 * 
	 * 方法名：getActiveServer 功能： 获取指定客户机成功连接的服务器 输入参数：客户机对象 返回值：服务器数组
	 * 其他：无
	 */
	public abstract FvlSipHotspotServer[] getActiveServer(
			FvlSipHotspotClient fvlsiphotspotclient);

}
