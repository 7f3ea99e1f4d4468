package vellabex.api.internal.platform.pfm;

import vellabex.api.internal.platform.core.FvlPlatformBase;

/**
 * @addtogroup vellabex.api
 *
 * Platform management for accessing platform using.
 */

/**
 * The PFM platform layer main controller API.
 *
 * Upper lay can use this to access data of pfm.
 *
 * <br>
 * This is the base class for android.
 * <br>
 * The implementation details are undefined.
 */
public interface FvlPfmPlatform extends FvlPlatformBase {

  /**
   * Retrieves the registration state of the specified line.
   *
   * @param[in]  line line ordinal (zero-based index)
   * @return     AKN_SIP_LineRegisterState
   * @see #addPfmEventCallback
   */
  public int getLineRegisterState(int line);

  /**
   * Retrieves the registration failed reason of the specified line.
   *
   * @param[in]  line line ordinal (zero-based index)
   * @return     AKN_SIP_LineRegisterState
   * @see #addPfmEventCallback
   */
  public int getLineRegisterFailedState(int line);

  /**
   * Retrieves the MWI (message waiting indication) unread messages count of
   * the specified account.
   *
   * @param[in]  accountId Acconut index (zero-based index)
   * @return     Unread message count of the specified account,this api will return the
   * recent callback value till last booting up.
   */
  int getMwiUnreadCount(int accountId);

  /**
   *  Retrieves the MWI (message waiting indication) read messages count of
   *  the specified account.
   *
   * @param[in]  accountId line accountId (zero-based index)
   * @return     Read message count of the specified account,this api will return the
   * recent callback value till last booting up.
   */
  int getMwiReadCount(int accountId);

  /**
   * Adds the callback to receive the event.
   *
   * @param[in]  callback    the PFM event callback
   */
  public void addPfmEventCallback(FvlPfmEventCallback callback);

  /**
   * Removes the callback to stop receiving the event.
   *
   * @param[in]  callback    the PFM event callback
   */
  public void removePfmEventCallback(FvlPfmEventCallback callback);

}
