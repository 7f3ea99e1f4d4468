/*
 * Keeps one registry of call and conference wrappers for the whole process, keyed by channel
 * number and conference id, so that every lookup of the same id returns the same FvlCall or
 * FvlConference object. getInstance creates the single instance on first use. Callers add a
 * wrapper when they build it, fetch it by id, and remove it when they are done. Each map is
 * guarded by synchronizing on that map itself, so call operations and conference operations lock
 * independently.
 */
package vellabex.api.internal.services.call.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlConference;
import vellabex.api.util.FvlLogger;

public final class FvlCallServiceCache {

    private static FvlLogger logger = FvlLogger.getLogger(FvlCallServiceCache.class.getSimpleName(),
            3);

    private static FvlCallServiceCache sInstance;

    /**
     * Maps channel number to call wrapper, and is also the lock object for every read and write of
     * call entries.
     */
    private final HashMap<Integer, FvlCall> mCallIdMaps = new HashMap<Integer, FvlCall>();
    private final HashMap<Integer, FvlConference> mConferenceIdMaps = new HashMap<Integer, FvlConference>();

    private FvlCallServiceCache() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    public static FvlCallServiceCache getInstance() {
        // The instance is created on the first request, and later requests return the same object.
        if (sInstance == null) {
            sInstance = new FvlCallServiceCache();
        }

        return sInstance;
    }

    /**
     * Negative channels and null calls get false and an error log. Otherwise the call is stored,
     * replacing any wrapper already registered for that channel, and true is returned.
     */
    public boolean addCall(int chan, FvlCall call) {
        if (logger.isLoggable()) {
            logger.v("addCall: chan=" + chan + " " + call);
        }

        boolean ret = false;
        if (chan >= 0 && call != null) {
            synchronized (mCallIdMaps) {
                mCallIdMaps.put(chan, call);
                ret = true;
            }
        } else {
            logger.e("addCall: chan or FvlCall is invalid.");
        }

        return ret;
    }

    public boolean removeCall(int chan) {
        if (logger.isLoggable()) {
            logger.v("removeCall: chan" + chan);
        }

        synchronized (mCallIdMaps) {
            // Returns true only when an entry existed. A missing channel falls through to the
            // error log and false.
            if (mCallIdMaps.containsKey(chan)) {
                mCallIdMaps.remove(chan);
                return true;
            }
        }

        logger.e("removeCall: chan[" + chan + "] is NOT added.");

        return false;
    }

    public FvlCall getCall(int chan) {

        if (logger.isLoggable()) {
            logger.v("getCall: chan=" + chan);
        }

        // Returns null when the channel was never added or has since been removed.
        synchronized (mCallIdMaps) {
            return mCallIdMaps.get(chan);
        }
    }

    public List<FvlCall> getCalls() {
        if (logger.isLoggable()) {
            logger.v("getCalls");
        }

        // Copies the values into a new list while holding the lock, so callers can iterate the
        // result while other threads add or remove entries. The order follows HashMap iteration
        // and is unspecified.
        List<FvlCall> calls = new ArrayList<FvlCall>();
        Iterator<Map.Entry<Integer, FvlCall>> i;
        synchronized (mCallIdMaps) {
            for (i = mCallIdMaps.entrySet().iterator(); i.hasNext();) {
                Map.Entry<Integer, FvlCall> entry = i.next();
                FvlCall call = entry.getValue();
                logger.v("chan=" + entry.getKey() + " FvlCall=" + call);
                if (call != null) {
                    calls.add(call);
                }
            }

            return calls;
        }
    }

    public boolean addConference(int confId, FvlConference conference) {
        if (logger.isLoggable()) {
            logger.v("addConference: confId=" + confId);
        }

        boolean ret = false;
        if (confId >= 0 && conference != null) {
            synchronized (mConferenceIdMaps) {
                mConferenceIdMaps.put(confId, conference);
                ret = true;
            }
        } else {
            logger.e("addConference: confId or FvlConference is invalid.");
        }

        return ret;
    }

    public boolean removeConference(int confId) {
        if (logger.isLoggable()) {
            logger.v("removeConference: confId" + confId);
        }

        boolean ret = false;
        synchronized (mConferenceIdMaps) {
            // Unlike removeCall, a missing id returns false without logging an error.
            if (mConferenceIdMaps.containsKey(confId)) {
                mConferenceIdMaps.remove(confId);
                ret = true;
            }
        }

        return ret;
    }

    public FvlConference getConference(int confId) {
        synchronized (mConferenceIdMaps) {
            return mConferenceIdMaps.get(confId);
        }
    }
    
    /**
     * Only logs a marker line; the map contents are not written.
     */
    public void dump() {
        logger.v("Dumping FvlCallServiceCache ...");
    }
}
