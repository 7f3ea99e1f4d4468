/*
 * Network platform layer whose lifecycle amounts to logging plus one native class setup: init runs
 * the native setup and reports the result as a boolean, while start, stop, uninit and dump only
 * log and return true.
 */
package vellabex.api.internal.platform.network.impl;

import android.content.Context;

import vellabex.api.internal.platform.network.FvlNetworkPlatform;
import vellabex.api.internal.platform.network.FvlNetworkPlatformBase;
import vellabex.api.util.FvlLogger;

/**
 * @addtogroup vellabex.api
 * Network platform.
 */

/**
 * Implementation of the network platform layer.
 */
public final class FvlNetworkPlatformImpl extends FvlNetworkPlatformBase implements FvlNetworkPlatform {
  /**
   * Verbose messages below are guarded by isLoggable, so their text is only built when this logger
   * is enabled.
   */
  private static FvlLogger logger = FvlLogger.getLogger(FvlNetworkPlatformImpl.class.getSimpleName(),
      3);

  private Context mContext;

  /**
   * Contructor.
   */
  public FvlNetworkPlatformImpl() {
    if (logger.isLoggable()) {
      logger.v("Constructor");
    }
  }

  @Override
  public boolean init() {
    if (logger.isLoggable()) {
      logger.v("init");
    }

    int status = this.nativeInitClass();
    // The native call reports 0 on success; any other status, negative or positive, makes init
    // return false.
    return (status == 0 ? true : false);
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
      logger.v("stop(");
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

  @Override
  public boolean dump() {
    if (logger.isLoggable()) {
      logger.v("dump");
    }
    return true;
  }
}
