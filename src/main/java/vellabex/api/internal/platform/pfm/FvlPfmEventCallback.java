package vellabex.api.internal.platform.pfm;

/**
 * The callback for the PFM platform to report events to upper lay.
 *
 * Upper lay should add this callback to the FvlPfmPlatform implementation to
 * receive the pfm event.
 *
 * This is the base class for android.
 *
 * The implementation details are undefined.
 */
public abstract class FvlPfmEventCallback {

  /**
   * Called when line register state changed.
   *
   * @param line
   * @param state AKN_SIP_LineRegisterState, each value in this state
   * has a corresponding value of linesub state.
   */
  public void onLineRegisterStateChanged(int line, int state, int subState) {
    // Keep empty implementation.
  }

  /**
   * Called when MWI UnRead nodify.
   *
   */
  public void onMwiUnReadNotify(int unReadCount) {
    // Keep empty implementation.
  }

  /**
   * Called when DND configuration changed.
   *
   */
  public void onDndConfigChanged() {
    // Keep empty implementation.
  };
}
