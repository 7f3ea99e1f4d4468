package vellabex.api.internal.platform.pfm;

/**
 * PFM platform base class for android.
 *
 * To access the native system part of PFM platform.
 *
 * The implementation details are undefined.
 */
public abstract class FvlPfmPlatformBase implements FvlPfmPlatform
{
	/**
	 * Protected constructor.
	 */
	protected FvlPfmPlatformBase()
	{
		// Initialize the native layer class.
		nativeInitClass();
	}
	
	// --------------------------------------------------
	// Native Layer Methods.
	// --------------------------------------------------	
	
    public native int nativeInitClass();
    
	/**
	 * Retrieves the registration state of the specified line.
	 *
	 * @param[in]  lineIndex line ordinal (zero-based index)
	 * @return     AKN_SIP_LineRegisterState
	 */
    public native int nativeGetLineRegisterState(int lineIndex);
    /**
     * Same zero-based line index as nativeGetLineRegisterState; returns the failure reason for
     * that line.
     */
    public native int nativeGetLineRegisterFailedState(int lineIndex);
    /**
     * Returns the new (unread) MWI message count for the account index.
     */
    public native int nativeGetLineMwiNewMessage(int account);
    /**
     * Returns the old (read) MWI message count for the account index.
     */
    public native int nativeGetLineMwiOldMessage(int account);
	
	
	// --------------------------------------------------
	// Callback API's.
	// -------------------------------------------------- 

    
	/**
	 * Called by the native layer when line register state changed.
	 *
	 * @param[in]  lineIndex line ordinal (zero-based index)
	 * @param[in]  state    AKN_SIP_LineRegisterState
	 */
	protected abstract void onLineRegisterStateChanged
	(
	    final int lineIndex, 
	    final int state,
	    final int subState
	);
	
	/**
	 * Called by the native layer when MWI UnRead nodify.
	 * @param[in]  unRead unread
	 */
	protected abstract void onMwiUnReadNotify(final int unRead);

	/**
	 * Called by the native layer when phoneDnd changed.
	 * @param[in]  state phone DND state
	 */
	protected abstract void onPhoneDndChanged(final int state);
	/**
	 * Called by the native layer when account dnd changed.
	 * @param[in]  account account index
	 */
	protected abstract void onLineDndChanged(final int account);
	
}
