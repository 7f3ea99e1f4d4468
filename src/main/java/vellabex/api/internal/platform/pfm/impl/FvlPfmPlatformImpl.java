/*
 * Bridges the native PFM layer to Java listeners. Query methods pass straight to the native
 * getters, while the callbacks invoked by the native layer post a Runnable to a Handler that then
 * fans the event out to every registered FvlPfmEventCallback. Phone-level and line-level DND
 * changes both become the same argument-less onDndConfigChanged event. The lifecycle methods do
 * nothing and return true, since the native class setup already runs in the base constructor.
 */
package vellabex.api.internal.platform.pfm.impl;

import android.os.Handler;

import com.google.common.collect.Sets;

import java.util.Set;

import vellabex.api.internal.platform.pfm.FvlPfmEventCallback;
import vellabex.api.internal.platform.pfm.FvlPfmPlatformBase;
import vellabex.api.util.FvlLogger;

/**
 * @addtogroup vellabex.api
 * PFM platform.
 */

/**
 * Implementation of the PFM platform layer.
 */
public class FvlPfmPlatformImpl extends FvlPfmPlatformBase {
  private static FvlLogger sLog = FvlLogger.getLogger("FvlPfmPlatform",
          3);
  /**
   * A hash set, so registering the same callback twice keeps one entry, and delivery order is not
   * registration order.
   */
  private Set<FvlPfmEventCallback> mEventCallbacks = Sets.newHashSet();
  /**
   * Handler() binds to the Looper of the thread that constructs this object, so every listener
   * call runs on that thread rather than on the native caller's thread.
   */
  private Handler mHandler = new Handler();

  //--------------------------------------------------
  // Implementation of the FvlPfmPlatform.
  //--------------------------------------------------

  @Override
  public int getLineRegisterState(int line) {
    return nativeGetLineRegisterState(line);
  }

  @Override
  public int getLineRegisterFailedState(int line) {
    return nativeGetLineRegisterFailedState(line);
  }

  @Override
  public int getMwiUnreadCount(int accountId) {
    // The unread count maps to the native new-message count, and the read count below maps to the
    // old-message count.
    return nativeGetLineMwiNewMessage(accountId);
  }


  @Override
  public int getMwiReadCount(int accountId) {
    return nativeGetLineMwiOldMessage(accountId);
  }
  @Override
  public void addPfmEventCallback(FvlPfmEventCallback callback) {
    mEventCallbacks.add(callback);
  }

  @Override
  public void removePfmEventCallback(FvlPfmEventCallback callback) {
    mEventCallbacks.remove(callback);
  }

  //--------------------------------------------------
  // Callbacks from the native layer.
  //--------------------------------------------------

  @Override
  protected void onLineRegisterStateChanged(final int line, final int state, final int subState) {
    sLog.d("onLineRegisterStateChanged mEventCallbacks=" + mEventCallbacks);
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        // The set is read when the Runnable runs, not when it is posted, so a callback added or
        // removed in between already counts for this event.
        for (FvlPfmEventCallback callback : mEventCallbacks) {
          callback.onLineRegisterStateChanged(line, state, subState);
        }
      }
    });
  }

  @Override
  protected void onMwiUnReadNotify(final int unReadCount) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
      sLog.i("receive callback unread = " + unReadCount);
      for (FvlPfmEventCallback callback : mEventCallbacks) {
       callback.onMwiUnReadNotify(unReadCount);
       }
      }
    });

  }

  @Override
  protected void onPhoneDndChanged(final int state) {
    // The DND state here and the line index below are dropped; listeners learn only that the DND
    // configuration changed.
    onDndConfigChanged();
  }

  @Override
  protected void onLineDndChanged(final int lineIndex) {
    onDndConfigChanged();
  }

  protected void onDndConfigChanged() {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
      sLog.i("receive onLineDndChanged");
      for (FvlPfmEventCallback callback : mEventCallbacks) {
       callback.onDndConfigChanged();
       }
      }
    });

  }

  @Override
  public boolean init() {
    return true;
  }

  @Override
  public boolean start() {
    return true;
  }

  @Override
  public boolean stop() {
    return true;
  }

  @Override
  public boolean uninit() {
    return true;
  }

  @Override
  public boolean dump() {
    return true;
  }

}
