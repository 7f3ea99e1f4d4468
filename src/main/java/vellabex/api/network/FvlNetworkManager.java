/*
 * Wraps a network service adapter fetched from a shared service factory adapter, caching it and
 * tracking whether it is ready. On construction the singleton takes whatever adapter the factory
 * already has and registers a bind callback; binding refreshes the cache, sets the ready flag and
 * notifies OnReadyListeners, while unbinding clears both. Every query method re-fetches the
 * adapter when the cache is null and returns a fallback (0, false, an empty array or an empty
 * string) if none is available. Static helpers turn an int address and a six-byte MAC address into
 * text.
 */
package vellabex.api.network;

import android.util.Log;

import com.google.common.collect.Sets;

import java.util.Set;

import vellabex.api.internal.base.core.FvlServiceBindCallback;
import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.api.internal.base.network.FvlNetworkServiceAdapter;
import vellabex.api.util.FvlLogger;

public final class FvlNetworkManager {
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlNetworkManager.class.getSimpleName(), Log.DEBUG);

    private static FvlNetworkManager sInstance;

    private FvlNetworkServiceAdapter mFvlNetworkServiceAdapter;

    /**
     * True only while an adapter is known to be bound; it is set at construction and by the bind
     * callback, but the lazy re-fetch in the query methods never changes it.
     */
    private boolean mIsReady;

    private Set<OnReadyListener> mReadyListeners = Sets.newHashSet();

    /**
     * Keeps the cached adapter and ready flag in step with the factory's binding state, so queries
     * after an unbind go back to the factory.
     */
    private FvlServiceBindCallback mBindCallback = new FvlServiceBindCallback() {
        @Override
        public void onServiceBound() {
            mFvlNetworkServiceAdapter = getFvlNetworkServiceAdapter();
            // The flag is set before listeners run, so a listener that calls isReady() inside
            // onReady() sees true.
            mIsReady = true;
            dispatchServiceBound();
        }

        @Override
        public void onServiceUnbound() {
            mIsReady = false;
            mFvlNetworkServiceAdapter = null;
        }
    };

    private FvlNetworkManager() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        mFvlNetworkServiceAdapter = getFvlNetworkServiceAdapter();
        // If the factory has no adapter yet, the manager starts not ready and waits for
        // onServiceBound.
        mIsReady = mFvlNetworkServiceAdapter != null;
        FvlServiceFactoryAdapter.getInstance().addServiceBindCallback(mBindCallback);
    }

    public boolean isReady() {
        return mIsReady;
    }

    /**
     * Runs on every onServiceBound, so listeners are notified again on each rebind, not only the
     * first.
     */
    private void dispatchServiceBound() {
        // A copy of the set is iterated, so a listener may add or remove listeners inside
        // onReady() without disturbing the iteration.
        for (OnReadyListener listener : Sets.newHashSet(mReadyListeners)) {
            listener.onReady();
        }
    }

    /**
     * Adding a listener while already ready does not call it; it fires only on the next bind.
     * Adding the same listener twice keeps a single entry, since the set holds it once.
     */
    public void addOnReadyListener(OnReadyListener l) {
        mReadyListeners.add(l);
    }

    public void removeOnReadyListener(OnReadyListener l) {
        mReadyListeners.remove(l);
    }

    public static FvlNetworkManager getInstance() {
        // The instance is created lazily on the first call, and that call also registers the bind
        // callback with the factory.
        if (sInstance == null) {
            sInstance = new FvlNetworkManager();
        }

        return sInstance;
    }

    private FvlNetworkServiceAdapter getFvlNetworkServiceAdapter(){
        if (logger.isLoggable()) {
            logger.v("getFvlNetworkServiceAdapter");
        }

        return FvlServiceFactoryAdapter.getInstance().getFvlNetworkServiceAdapter();
    }

    public int getActiveIp() {
        if (logger.isLoggable()) {
            logger.v("getActiveIp");
        }

        // When nothing is cached, either before the first bind or after an unbind, the factory is
        // asked again; if it still has no adapter, 0 is returned.
        if (mFvlNetworkServiceAdapter == null) {
            mFvlNetworkServiceAdapter = getFvlNetworkServiceAdapter();
        }
        return (mFvlNetworkServiceAdapter != null) ? mFvlNetworkServiceAdapter.getActiveIp(): 0;
    }

    public int getActiveSubnetMask() {
        if (logger.isLoggable()) {
            logger.v("getActiveSubnetMask");
        }

        if (mFvlNetworkServiceAdapter == null) {
            mFvlNetworkServiceAdapter = getFvlNetworkServiceAdapter();
        }
        return (mFvlNetworkServiceAdapter != null)? mFvlNetworkServiceAdapter.getActiveSubnetMask() : 0;
    }

    public byte[] getActiveMacAddress() {
        if (logger.isLoggable()) {
            logger.v("getActiveMacAddress");
        }

        if (mFvlNetworkServiceAdapter == null) {
            mFvlNetworkServiceAdapter = getFvlNetworkServiceAdapter();
        }
        return (mFvlNetworkServiceAdapter != null) ? mFvlNetworkServiceAdapter.getActiveMacAddress(): new byte[0];
    }

    public String getActiveInterfaceName() {
        if (logger.isLoggable()) {
            logger.v("getActiveInterfaceName");
        }

        if (mFvlNetworkServiceAdapter == null) {
            mFvlNetworkServiceAdapter = getFvlNetworkServiceAdapter();
        }
        return (mFvlNetworkServiceAdapter != null) ? mFvlNetworkServiceAdapter.getActiveInterfaceName() : "";
    }

    public int getDefaultGateway() {
        if (logger.isLoggable()) {
            logger.v("getDefaultGateway");
        }

        if (mFvlNetworkServiceAdapter == null) {
            mFvlNetworkServiceAdapter = getFvlNetworkServiceAdapter();
        }
        return (mFvlNetworkServiceAdapter != null) ? mFvlNetworkServiceAdapter.getDefaultGateway() : 0;
    }

    public boolean isConnectedMobile() {
        if (logger.isLoggable()) {
            logger.v("isConnectedMobile");
        }

        if (mFvlNetworkServiceAdapter == null) {
            mFvlNetworkServiceAdapter = getFvlNetworkServiceAdapter();
        }
        return (mFvlNetworkServiceAdapter != null) ? mFvlNetworkServiceAdapter.isConnectedMobile() : false;
    }

    public boolean isNetworkConnected() {
        if (logger.isLoggable()) {
            logger.v("isNetworkConnected");
        }

        if (mFvlNetworkServiceAdapter == null) {
            mFvlNetworkServiceAdapter = getFvlNetworkServiceAdapter();
        }
        return (mFvlNetworkServiceAdapter != null) ? mFvlNetworkServiceAdapter.isNetworkConnected() : false;
    }


    public void setUseMobileData(boolean useMobileData) {
        if (logger.isLoggable()) {
            logger.v("setUseMobileData");
        }

        // With no adapter available the setting is dropped without any error or retry.
        if (mFvlNetworkServiceAdapter == null) {
            mFvlNetworkServiceAdapter = getFvlNetworkServiceAdapter();
        }
        if (mFvlNetworkServiceAdapter != null) {
            mFvlNetworkServiceAdapter.setUseMobileData(useMobileData);
        }
    }

    public static String intToIpString(int address) {

        return ((address) & 0xFF) + "." + ((address >> 8) & 0xFF) + "."
                + ((address >> 16) & 0xFF) + "." + ((address >> 24) & 0xFF);
    }


    public static String formatMacAddress(byte[] address, MacAddressFormat type) {
        String macAddress = "";
        // Any array that is not exactly six bytes, including null, yields an empty string instead
        // of a partial address.
        if (null == address || address.length != 6) {
            return macAddress;
        }
        switch (type) {
            case NM_MAC_ADDR_CHAR_WITH_COLON:
                macAddress = String.format("%02x:%02x:%02x:%02x:%02x:%02x", address[0],
                        address[1], address[2], address[3], address[4], address[5]);
                break;
            case NM_MAC_ADDR_CHAR_WITHOUT_COLON:
                macAddress = String.format("%02x%02x%02x%02x%02x%02x", address[0],
                        address[1], address[2], address[3], address[4], address[5]);
                break;
            case NM_MAC_ADDR_CHAR_WITH_HYTHON:
                macAddress = String.format("%02X-%02X-%02X-%02X-%02X-%02X", address[0],
                        address[1], address[2], address[3], address[4], address[5]);
                break;
            // Unlike the other formats, %x has no zero padding, so bytes 00 1A 2B 0C 0D 0E give
            // "01a2bcde" rather than "001a2b0c0d0e".
            case NM_MAC_ADDR_HEX:
                macAddress = String.format("%x%x%x%x%x%x", address[0],
                        address[1], address[2], address[3], address[4], address[5]);
                break;
            default:
                macAddress = String.format("%02x%02x%02x%02x%02x%02x", address[0],
                        address[1], address[2], address[3], address[4], address[5]);
                break;
        }
        return macAddress;
    }

    public static final String NETWORK_DISCONNECTED = "com.vellabex.phone.action.NETWORK_DISCONNECTED";

    public static final String CONNECTED_MOBILE = "com.vellabex.phone.action.CONNECTED_MOBILE";

    public enum MacAddressFormat {
        NM_MAC_ADDR_CHAR_WITH_COLON(0),
        NM_MAC_ADDR_CHAR_WITHOUT_COLON(1),
        NM_MAC_ADDR_HEX(2),
        NM_MAC_ADDR_CHAR_WITH_HYTHON(3),
        ;

        private MacAddressFormat(int type) {
            this.type = type;
        }

        public int value() {
            return type;
        }

        /**
         * Maps a numeric code back to its constant. For example, 3 gives
         * NM_MAC_ADDR_CHAR_WITH_HYTHON, while an unknown code such as 7 falls back to
         * NM_MAC_ADDR_CHAR_WITH_COLON instead of failing.
         */
        public static MacAddressFormat valueOf(int value) {
            MacAddressFormat[] types = MacAddressFormat.values();
            for (MacAddressFormat t : types) {
                if (t.value() == value) {
                    return t;
                }
            }
            return NM_MAC_ADDR_CHAR_WITH_COLON;
        }

        private int type;
    }

    /**
     * Called from dispatchServiceBound on the thread that delivers the bind callback, once per
     * bind.
     */
    public interface OnReadyListener {
        void onReady();
    }
}
