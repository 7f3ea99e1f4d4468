/*
 * Caches DSS keys read from the platform layer and serves them to remote clients through an inner
 * binder stub. Reads go through getDSSKey, which fetches a key from the platform and passes it
 * through processDSSKey, processMemoryKey and processBLFKey to fill the caches and attach the last
 * known BLF status. Writes go through setDSSKey, which updates the caches only after the platform
 * accepts the key. Platform state and URL events arrive through the two callback interfaces and go
 * on to client callbacks. Locking the stub guards the three maps.
 */
package vellabex.api.internal.services.dsskey.impl.binder;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import vellabex.api.dsskey.FvlDSSBlfKey;
import vellabex.api.dsskey.FvlDSSKey;
import vellabex.api.dsskey.FvlDSSMemoryKey;
import vellabex.api.dsskey.FvlDSSPreferenceKey;
import vellabex.api.internal.base.dsskey.impl.binder.IDSSKeyStateChangedCallback;
import vellabex.api.internal.base.dsskey.impl.binder.IDSSKeyUrlProcessCallback;
import vellabex.api.internal.base.dsskey.impl.binder.IFvlDSSKeyService;
import vellabex.api.internal.platform.core.FvlPlatformFactory;
import vellabex.api.internal.platform.dsskey.FvlDSSKeyPlatform;
import vellabex.api.internal.platform.dsskey.FvlDSSKeyPlatformStateChangedCallback;
import vellabex.api.internal.platform.dsskey.FvlDSSKeyPlatformUrlProcessCallback;
import vellabex.api.internal.services.dsskey.FvlDSSKeyServiceBase;
import vellabex.api.util.FvlLogger;

/*
 * Implementation of the dsskey service.
 * 
 * @see FvlDSSKeyService
 * @see FvlDSSKeyServiceBase
 * 
 */
 public class FvlDSSKeyServiceImpl extends FvlDSSKeyServiceBase implements FvlDSSKeyPlatformStateChangedCallback, FvlDSSKeyPlatformUrlProcessCallback {
    // Members
    private static FvlLogger logger = FvlLogger.getLogger(
            FvlDSSKeyServiceImpl.class.getSimpleName(),
            3);

    /**
     * Last status reported by the platform for each key index. Entries are only added or
     * overwritten, never cleared, so a status survives fetchDSSKey and is reapplied when the key
     * is read again.
     */
    private HashMap<Integer, Integer> mStatusMap;
    /**
     * Index to key for BLF keys, searched by number and line; setDSSKey writes only saved BLF keys
     * here.
     */
    private HashMap<Integer, FvlDSSKey> mCachedBLFKeyMap;
    /**
     * Holds every key read or written, by index, whatever its type; getUsableDSSKeyIndex scans it
     * for a free slot.
     */
    private HashMap<Integer, FvlDSSKey> mCachedDSSKeyMap;

    /**
     * The only stub instance; its monitor is the lock shared by the synchronized stub methods and
     * onDSSKeyStateChanged.
     */
    private IFvlDSSKeyServiceImpl mBinder;
    private FvlDSSKeyPlatform mPlatform;
    /**
     * Client callbacks, null until registered; platform events arriving while they are null are
     * not forwarded.
     */
    private IDSSKeyStateChangedCallback mStateChangedCallback;
    private IDSSKeyUrlProcessCallback mUrlProcessCallback;

    //Constructor
    public FvlDSSKeyServiceImpl() {
        mStatusMap = Maps.newHashMap();
        mCachedBLFKeyMap = Maps.newHashMap();
        mCachedDSSKeyMap = Maps.newHashMap();

        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        mBinder = new IFvlDSSKeyServiceImpl();
        mPlatform = FvlPlatformFactory.getInstance().getFvlDSSKeyPlatform();
        // mBinder is assigned before the service registers itself, since both callback handlers
        // read keys through it.
        mPlatform.setStateChangedCallback(this);
        mPlatform.setUrlProcessCallback(this);
    }

     /* @see FvlDSSKeyServiceBase#start() */
    @Override
    public boolean start() {

        boolean res = super.start();
        if (logger.isLoggable()) {
            logger.v("start");
        }

        return res;
    }

    /* @see FvlDSSKeyServiceBase#stop() */
    @Override
    public boolean stop() {

        boolean res = super.stop();
        if (logger.isLoggable()) {
            logger.v("stop");
        }
        return res;
    }

    /* @see FvlDSSKeyServiceBase#dump() */
    @Override
    public boolean dump() {
        boolean res = super.dump();
        if (logger.isLoggable()) {
            logger.v("dump");
        }
        return res;
    }

    public IFvlDSSKeyService getBinderService() {
        if (logger.isLoggable()) {
            logger.v("getBinderService");
        }
        return mBinder;
    }

    /**
     * Builds the placeholder that deleteDSSKey writes: a BLF key at the given index with empty
     * title and number and type 0. Because it is a FvlDSSBlfKey, setDSSKey keeps it in
     * mCachedBLFKeyMap, but its empty number stops queryDSSKeyInCache from ever matching it.
     */
    private FvlDSSBlfKey createNullFvlDSSKey(int index) {
        FvlDSSBlfKey BlfKey = new FvlDSSBlfKey(index);
        BlfKey.setTitle("");
        BlfKey.setNumber("");
        BlfKey.setType(0);

        return BlfKey;
    }

    /* (non-Javadoc)
     * @see vellabex.api.internal.platform.dsskey.FvlDSSKeyPlatformStateChangedCallback#onDSSKeyStateChanged(int, int)
     */
    @Override
    public void onDSSKeyStateChanged(int index, int status) throws RemoteException {
        FvlDSSKey key;
        synchronized (mBinder) {
        // The status is stored before the key is re-read, so processBLFKey already applies this
        // new status when getDSSKey runs below.
        mStatusMap.put(index, status);
        if(logger.isLoggable()) {
            logger.i("onDSSKeyStateChanged index = " + index + " status = " + status);
        }

        // Re-reading from the platform also refreshes both caches through processDSSKey; Java
        // monitors are reentrant, so the synchronized getDSSKey can be called while this lock is
        // held.
        key = mBinder.getDSSKey(index);

        if (key instanceof FvlDSSBlfKey) {
            ((FvlDSSBlfKey)key).setStatus(status);
            mCachedBLFKeyMap.put(index, key);
            mCachedDSSKeyMap.put(index, key);
        }

        if(key instanceof FvlDSSPreferenceKey) {
            ((FvlDSSPreferenceKey) key).setStatus(status);
        }
        }

        // The client callback runs after the lock is released, so the remote call does not hold up
        // the stub's other methods.
        try {
            if (mStateChangedCallback != null) {
                mStateChangedCallback.onDSSKeyStateChanged(index, key);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see vellabex.api.internal.platform.dsskey.FvlDSSKeyPlatformUrlProcessCallback#onDSSKeyUrlProcess(int, java.lang.String)
     */
    @Override
    public void onDSSKeyUrlProcess(int index, String url) {
        try {
            // The key is fetched before the null check, so the platform read and cache refresh
            // happen even when no URL callback is registered.
            FvlDSSKey key = mBinder.getDSSKey(index);
            if(mUrlProcessCallback != null){
                mUrlProcessCallback.onDSSKeyUrlProcess(index, key, url);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records every key in mCachedDSSKeyMap, then refines memory keys. For example, a type 1 key
     * with subtype 1 comes back from processBLFKey as a FvlDSSBlfKey with its status set.
     */
    private FvlDSSKey processDSSKey(FvlDSSKey dFvlDSSKey) {
        mCachedDSSKeyMap.put(dFvlDSSKey.getIndex(), dFvlDSSKey);
        switch(dFvlDSSKey.getType()) {
        case 1:
            dFvlDSSKey = processMemoryKey(dFvlDSSKey);
            break;
        default:
            break;
        }
        return dFvlDSSKey;
    }

    private FvlDSSMemoryKey processMemoryKey(FvlDSSKey dFvlDSSKey) {
        FvlDSSMemoryKey memoryKey = (FvlDSSMemoryKey) dFvlDSSKey;
        // Subtype 1 goes to processBLFKey, which casts the key to FvlDSSBlfKey; other subtypes are
        // returned unchanged.
        switch (memoryKey.getSubType()) {
        case 1:
            memoryKey = processBLFKey(memoryKey);
            break;
        default:
            break;
        }
        return memoryKey;
    }

    private FvlDSSBlfKey processBLFKey(FvlDSSMemoryKey dFvlDSSKey) {
        int index = dFvlDSSKey.getIndex();
        mCachedBLFKeyMap.put(index, (FvlDSSBlfKey) dFvlDSSKey);
        // A key with no reported status gets -1, so a key read before any state event still
        // carries a status value.
        if (mStatusMap.get(index) != null) {
            ((FvlDSSBlfKey)dFvlDSSKey).setStatus(mStatusMap.get(index));
        } else {
            ((FvlDSSBlfKey)dFvlDSSKey).setStatus(-1);
        }
        return (FvlDSSBlfKey)dFvlDSSKey;
    }

    private class IFvlDSSKeyServiceImpl extends IFvlDSSKeyService.Stub {

        // Methods from IFvlDSSKeyService Stub
        @Override
        public synchronized FvlDSSKey getDSSKey(int index) {
            FvlDSSKey dFvlDSSKey = mPlatform.getDSSKey(index);
            return processDSSKey(dFvlDSSKey);
        }

        @Override
        public boolean isStoredBLFKey(String numberOrUri, int line) {
            // Delegates to the BLF-only branch of getDSSKeyIndex; a null or blank number gives -1
            // and therefore false.
            if (getDSSKeyIndex(numberOrUri, line, 1, 1) > -1) {
                return true;
            }
            return false;
        }

        @Override
        public synchronized int getUsableDSSKeyIndex() {
            // Memory keys index starts from 1.
            for (int i = 1; i < mPlatform.getDssKeyMaxNumber() + 1; i++) {
                // Only the cache is consulted, not the platform, so the answer reflects keys read
                // or written since the last fetchDSSKey. With a maximum of 3 and only index 1
                // filled, it returns 2.
                FvlDSSKey key = mCachedDSSKeyMap.get(i);
                if(FvlDSSKey.isEmpty(key)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public boolean deleteDSSKey(int index) {
            if (logger.isLoggable()) {
                logger.i("deleteDSSKey() index = " + index);
            }
            // Deletion is a write of a blank BLF key at that index, so it follows setDSSKey's
            // rules and returns its result.
            FvlDSSBlfKey BlfKey = createNullFvlDSSKey(index);
            return setDSSKey(index, BlfKey);
        }

        @Override
        public synchronized boolean saveDSSKey(FvlDSSKey dFvlDSSKey) {
            if(logger.isLoggable()) {
                logger.i("saveDSSKey = " + dFvlDSSKey);
            }
            if(dFvlDSSKey instanceof FvlDSSBlfKey) {
                FvlDSSBlfKey BlfKey = (FvlDSSBlfKey) dFvlDSSKey;
                // Only BLF keys are checked: one whose number and line match any cached BLF key,
                // at this index or another, is refused with false before the platform is called.
                if(isStoredBLFKey(BlfKey.getNumber(), BlfKey.getLine())) {
                    return false;
                }
            }
            return setDSSKey(dFvlDSSKey.getIndex(), dFvlDSSKey);
        }

        @Override
        public synchronized int getDSSKeyIndex(String numberOrUri, int line, int type, int subType) {

            int index = -1;

            // Null, empty and all-space numbers return -1 before any cache lookup.
            if(numberOrUri == null || TextUtils.isEmpty(numberOrUri.trim())) {
                return index;
            }

            // Only memory BLF keys are looked up
            if(type == 1 && subType == 1) {
                // Any other type and subtype pair leaves index at -1.
                index = queryDSSKeyInCache(numberOrUri, line, mCachedBLFKeyMap);
            }
            return index;
        }

        @Override
        public synchronized FvlDSSKey[] getValidBLFDSSKeys() {
            List<FvlDSSKey> dsskeyList = Lists.newArrayList();
            Iterator<Map.Entry<Integer, FvlDSSKey>> iter = mCachedBLFKeyMap.entrySet().iterator();

            Map.Entry<Integer, FvlDSSKey> entry;
            FvlDSSKey key;
            while( iter.hasNext()) {
                entry = iter.next();
                key = entry.getValue();

                // Entries for which FvlDSSKey.isEmpty holds are left out; the array order follows
                // HashMap iteration, not index order.
                if(!FvlDSSKey.isEmpty(key)) {
                    dsskeyList.add(key);
                }
            }
            if(logger.isLoggable()) {
                logger.i("getValidBLFDSSKeys dsskeyList.size = " + dsskeyList.size());
            }
            return dsskeyList.toArray(new FvlDSSKey[dsskeyList.size()]);
        }

        @Override
        public synchronized boolean setDSSKey(int index, FvlDSSKey key) {
            // The caches change only when the platform accepts the write, so a false result leaves
            // them as they were.
            boolean ret = mPlatform.setDSSKey(index, key);

            if(ret) {
                if(logger.isLoggable()) {
                    logger.i("setDSSKey to cached map");
                }
                // A non-BLF key written over a BLF slot removes that slot from the BLF map, so
                // number lookups only see keys that are currently BLF.
                if (key instanceof FvlDSSBlfKey) {
                    mCachedBLFKeyMap.put(index, key);
                } else {
                    mCachedBLFKeyMap.remove(index);
                }
                mCachedDSSKeyMap.put(index, key);
            }
            return ret;
        }

        @Override
        public void setStateChangedCallback(IDSSKeyStateChangedCallback callback) {
            // Replaces any earlier callback; null stops forwarding of state changes.
            mStateChangedCallback = callback;

        }

        @Override
        public void setUrlProcessCallback(IDSSKeyUrlProcessCallback callback) {
            mUrlProcessCallback = callback;
        }

        /**
         * Synchronized on the binder, like the other methods that read or write the same maps.
         */
        @Override
        public synchronized void fetchDSSKey() {
            // Clear the caches and reload every key from the platform.
            mCachedDSSKeyMap.clear();
            // Both caches are emptied before reloading, so entries for indices the platform no
            // longer holds do not linger; mStatusMap is kept, so statuses are reapplied.
            mCachedBLFKeyMap.clear();
            //Memory keys index starts from 1.
           for (int i = 1; i <= mPlatform.getDssKeyMaxNumber(); i++) {
               // Each call fills the caches through processDSSKey; the returned key is discarded.
               mBinder.getDSSKey(i);
            }
        }
    }

    /**
     * Scans the given map for a memory key with the same number and line and returns its index, or
     * -1. Non-memory entries are compared as an empty number and never match. When several entries
     * match, HashMap iteration decides which index is returned.
     */
    private int queryDSSKeyInCache(String numberOrUri, int line, Map<Integer , FvlDSSKey> map) {
        FvlDSSKey dssKey;
        int indexInCache;
        String keyNumberInCache;
        int keyLineInCache;

        Iterator<Map.Entry<Integer, FvlDSSKey>> iter = map.entrySet().iterator();
        Map.Entry<Integer, FvlDSSKey> entry;
        while(iter.hasNext()) {
            entry = iter.next();
            indexInCache = entry.getKey();
            dssKey = entry.getValue();
            keyLineInCache = 0;
            keyNumberInCache = "";
            if (dssKey instanceof FvlDSSMemoryKey) {
                keyNumberInCache = ((FvlDSSMemoryKey)dssKey).getNumber();
                keyLineInCache = ((FvlDSSMemoryKey)dssKey).getLine();
            }
            if(logger.isLoggable()) {
                logger.i("value" + keyNumberInCache + "mCachedLine" + keyLineInCache + "index" + indexInCache);
            }
            // Numbers are compared with spaces removed
            if(!TextUtils.isEmpty(keyNumberInCache)
                    && TextUtils.equals(keyNumberInCache.replaceAll(" ", ""), numberOrUri.replaceAll(" ", ""))
                    && keyLineInCache == line) {

                return indexInCache;
            }
        }

        return -1;
    }


}
