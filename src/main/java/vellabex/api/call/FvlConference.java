package vellabex.api.call;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import vellabex.api.internal.base.call.impl.binder.FvlCallListenerDelegate;
import vellabex.api.internal.base.call.impl.binder.IFvlConference;
import vellabex.api.internal.base.call.impl.binder.IFvlConferenceListener;
import vellabex.api.util.FvlLogger;

/**
 * Client-side handle for a conference held behind a binder; only the binder and the profile cross
 * a parcel, every other field is local to the instance.
 */
public class FvlConference implements Parcelable {
    private static FvlLogger logger =
        FvlLogger.getLogger(FvlConference.class.getSimpleName(), 3);

    /**
     * Unparcels through the private Parcel constructor, so an instance built this way never runs
     * the logging constructor or init().
     */
    public static final Parcelable.Creator<FvlConference> CREATOR = new Parcelable.Creator<FvlConference>() {
        public FvlConference createFromParcel(Parcel in) {
            return new FvlConference(in);
        }

        public FvlConference[] newArray(int size) {
            return new FvlConference[size];
        }
    };

    /*************************************************************************
     *
     * Inner class or interface declarations
     *
     *************************************************************************/

    /* Defines different conference states describing a conference */
    public enum State {
        IDLE(0), // Default state
        RUNNING(1), // Conference is running
        EXITED(2); // Participants are exited

        // Private constructor and casting
        private State(int value) {
            this.value = value;
        }

        /**
         * Any number other than 0, 1 or 2 returns null rather than throwing, so callers must check
         * the result; for example valueOf(-1) is null.
         */
        public static State valueOf(int device) {
            State c = null;
            switch (device) {
            case 0:
                c = IDLE;
                break;
            case 1:
                c = RUNNING;
                break;
            case 2:
                c = EXITED;
                break;
            }
            return c;
        }

        public int value() {
            return value;
        }

        /**
         * Package-private and final, so the number is fixed when the constant is declared and can
         * be read within the package without value().
         */
        final int value;
    }

    /**
     * Callback interface through which apps will be informed of changes to the state of a
     * {@link FvlConference}.
     */
    public interface ConferenceStateListener {
        /**
         * Invoked when a {@code FvlConference}'s state changes.
         *
         * @param conference The {@code FvlConference} whose state changed.
         * @param oldState The previous state of the given {@code FvlConference}.
         * @param newState The new state of the given {@code FvlConference}.
         */
        void onConferenceStateChanged(FvlConference conference, State oldState, State newState);
    }

    /*************************************************************************
     *
     * Variable definitions
     *
     *************************************************************************/
    private int mConfId = -1;
    /**
     * Null until set or unparceled; every remote operation checks it and returns -1 instead of
     * failing when it is absent.
     */
    private IFvlConference mRealConference = null;
    /**
     * Cleared by reset() but read nowhere in this class.
     */
    private FvlConferenceProfile mCachedFvlConferenceProfile = null;
    private FvlConferenceProfile mFvlConferenceProfile = null;
    /**
     * Filled only by init(), from the shared listener delegate.
     */
    private IFvlConferenceListener mConferenceListener = null;
    private FvlCallListenerDelegate mFvlCallListenerDelegate = null;

    /*************************************************************************
     *
     * Constructors
     *
     *************************************************************************/
    private FvlConference() {
        if (logger.isLoggable())
            logger.v("Constructor");
    }

    /**
     * Reads the binder and profile in the same order writeToParcel wrote them.
     */
    private FvlConference(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Factory for the conference the service hands out for a conference id, as FvlCall.obtain
     * does for a channel.
     */
    public static FvlConference obtain(int confId) {
        FvlConference conf = new FvlConference();
        conf.reset();
        conf.init();
        conf.mConfId = confId;
        return conf;
    }

    /*************************************************************************
     *
     * Methods definitions
     *
     *************************************************************************/
    public void setRealConference(IFvlConference conference) {
        if (logger.isLoggable())
            logger.v("setRealConference");
        mRealConference = conference;
    }

    public IFvlConference getRealConference() {
        if (logger.isLoggable())
            logger.v("getRealConference");
        return mRealConference;
    }

    /**
     * Intended to register a callback object for {@code FvlConference} state
     * change events; currently only validates the arguments.
     *
     * @param listener The {@code ConferenceStateListener} to be registered.
     *
     * @throws IllegalArgumentException if {@code listener} is {@code null}
     */
    public void addConferenceStateListener(ConferenceStateListener listener, Handler handler) {
        // A null listener is rejected, but a valid one is not stored, and the handler is never
        // used.
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
    }

    /**
     * Intended to remove a {@code FvlConference} stateListener; currently only
     * validates the argument.
     *
     * @param listener The {@code ConferenceStateListener} to be unregistered.
     *
     * @throws IllegalArgumentException if {@code listener} is {@code null}
     */
    public void removeConferenceStateListener(ConferenceStateListener listener) {
        // Rejects null only; nothing is removed because nothing was stored.
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
    }

    /**
     * Remote and null-pointer failures are printed and swallowed, so the caller cannot tell
     * whether registration took effect.
     */
    private void addFvlConferenceListener(IFvlConferenceListener listener) {
        IFvlConference conf = getRealConference();
        if (conf != null) {
            try {
                if (logger.isLoggable())
                    logger.v("addFvlConferenceListener");
                conf.addFvlConferenceListener(listener);

            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            // Logged at error level without the isLoggable() check, so this message is not gated
            // by the verbose switch.
            logger.e("addFvlConferenceListener: conf is null.");
        }
    }

    private void removeFvlConferenceListener(IFvlConferenceListener listener) {
        IFvlConference conf = getRealConference();
        if (conf != null) {
            try {
                if (logger.isLoggable())
                    logger.v("removeFvlConferenceListener");
                conf.removeFvlConferenceListener(listener);

            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("removeFvlConferenceListener: conf is null.");
        }
    }

    /**
     * Returns the remote result, or -1 when there is no binder or the remote call throws.
     */
    public int startConference()
    {
        if (logger.isLoggable())
            logger.v("startConference");

        // Stays -1 if the remote call throws, so -1 also means a transport failure.
        int result = -1;

        IFvlConference conf = getRealConference();
        if (conf != null) {
            try {
                result = conf.startConference();

            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("startConference: conf is null.");
        }
        return result;
    }

    /**
     * Same contract as startConference: remote result, or -1 with no binder or on failure.
     */
    public int closeConference()
    {
        if (logger.isLoggable())
            logger.v("closeConference");

        int result = -1;

        IFvlConference conf = getRealConference();
        if (conf != null) {
            try {
                result = conf.closeConference();

            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            // The log text says stopConference although the method is closeConference; search for
            // both when tracing logs.
            logger.e("stopConference: conf is null.");
        }
        return result;
    }

    /**
     * Same contract as startConference: remote result, or -1 with no binder or on failure.
     */
    public int splitConference()
    {
        if (logger.isLoggable())
            logger.v("splitConference");

        int result = -1;

        IFvlConference conf = getRealConference();
        if (conf != null) {
            try {
                result = conf.splitConference();

            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("splitConference: conf is null.");
        }
        return result;
    }

    /**
     * Makes no remote call and always returns 0.
     */
    public int exitConference()
    {
        if (logger.isLoggable())
            logger.v("exitConference");

        int result = 0;

        return result;
    }

    /**
     * Makes no remote call and always returns 0.
     */
    public int returnToConference()
    {
        if (logger.isLoggable())
            logger.v("returnToConference");

        int result = 0;

        return result;
    }

    /**
     * Adds a {@link FvlCall} to {@code FvlConference}.
     *
     * @param call The {@code FvlCall} to be added to the {@code FvlConference}.
     *
     * @return the result of the remote conference, or -1 if the conference is
     *         unavailable or the call failed.
     */
    public int addCallToConference(FvlCall call) {
        if (logger.isLoggable())
            logger.v("addCallToConference");

        int result = -1;

        IFvlConference conf = getRealConference();
        if (conf != null) {
            try {
                result = conf.addCallToConference(call);

            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("addCallToConference: conf is null.");
        }
        return result;
    }

    /**
     * Removes a {@link FvlCall} from {@code FvlConference}.
     *
     * @param call The {@code FvlCall} to be removed from the
     *        {@code FvlConference}.
     *
     * @return the result of the remote conference, or -1 if the conference is
     *         unavailable or the call failed.
     */
    public int removeCallFromConference(FvlCall call) {
        if (logger.isLoggable())
            logger.v("removeCallFromConference");

        int result = -1;

        IFvlConference conf = getRealConference();
        if (conf != null) {
            try {
                result = conf.removeCallFromConference(call);

            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            logger.e("removeCallFromConference: conf is null.");
        }
        return result;
    }

    /**
     * Always 0; does not read mConfId or the profile.
     */
    public int getId() {
        int result = 0;
        return result;
    }

    public int getHostId() {
        int result = 0;
        return result;
    }

    /**
     * Always IDLE, whatever state the remote conference is in.
     */
    public State getState() {
        State result = State.IDLE;
        return result;
    }

    /**
     * Always null, even when a profile arrived in the parcel.
     */
    public FvlConferenceProfile getConferenceProfile() {
        return null;
    }

    /**
     * True for a conference handed out by obtain(); -1 marks one unparceled or reset.
     */
    public boolean isValid() {
        return mConfId != -1;
    }

    /**
     * Describe the type of special {@link android.os.Parcelable} marshalled objects.
     *
     * @return A bitmask indicating the set of special object types marshalled by this Parcelable
     * object instance. Values are either 0 or {@link #CONTENTS_FILE_DESCRIPTOR}.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The order matters: readFromParcel reads the binder first, then the profile.
        dest.writeStrongInterface(mRealConference);
        // A null profile is allowed here and comes back as null on the other side.
        dest.writeParcelable(mFvlConferenceProfile, 0);
    }

    public void readFromParcel(Parcel src) {
        // Rebuilds a proxy for the remote conference; a null binder leaves mRealConference null.
        mRealConference = IFvlConference.Stub.asInterface(src.readStrongBinder());
        // A null class loader means the default loader is used to resolve the profile class.
        mFvlConferenceProfile = src.readParcelable(null);
    }

    public void dump() {
        if (logger.isLoggable())
            logger.v("dump");
    }

    /*************************************************************************
     *
     * Methods definitions
     *
     *************************************************************************/

    private void init() {
        /* Get call listener delegate and its conference listener */
        mFvlCallListenerDelegate = FvlCallListenerDelegate.getInstance();
        // Assumes the delegate singleton is non-null; otherwise this line throws.
        mConferenceListener = mFvlCallListenerDelegate.getIFvlConferenceListener();
    }

    /**
     * Returns every field to its initial value, which makes isValid() false.
     */
    private void reset() {
        mConfId = -1;
        mRealConference = null;
        mCachedFvlConferenceProfile = null;
        mFvlConferenceProfile = null;
        mConferenceListener = null;
        mFvlCallListenerDelegate = null;
    }
}
