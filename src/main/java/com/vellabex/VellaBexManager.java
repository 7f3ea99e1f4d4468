package com.vellabex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellabex.phone.ContactDisplayManager;
import com.vellabex.phone.HandsetManager;
import com.vellabex.phone.PhoneCallLogManager;
import com.vellabex.phone.PhoneNotificationManager;
import com.vellabex.phone.PhoneScreenManager;
import com.vellabex.phone.ToneManager;
import com.vellabex.settings.service.SystemDebugService;

/**
 * The app's process-wide managers. They are created once, on the main thread, for the application
 * context, and set up so that the call screens, tones, notifications and call log follow the SDK's
 * call events.
 */
public class VellaBexManager {
    /**
     * The instance is set only inside the synchronized getInstance.
     */
    private static VellaBexManager sInstance;

    private final PhoneScreenManager mPhoneScreenManager;
    private final ToneManager mToneManager;
    private final ContactDisplayManager mContactDisplayManager;
    private final HandsetManager mHandsetManager;
    private final PhoneNotificationManager mPhoneNotificationManager;
    private final PhoneCallLogManager mPhoneCallLogManager;
    /** The debug log service, bound for the app's life; null until it is bound. */
    private SystemDebugService mDebugService;

    private final ServiceConnection mDebugConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service is set and cleared only by this connection. Until it connects,
            // getDebugService returns null.
            mDebugService = ((SystemDebugService.ServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding itself stays, so the system calls onServiceConnected again if the
            // service restarts.
            mDebugService = null;
        }
    };

    /**
     * The context is the application context, given by getInstance, so the managers and the
     * binding last as long as the process.
     */
    private VellaBexManager(Context context) {
        mPhoneScreenManager = PhoneScreenManager.create(context);
        mToneManager = ToneManager.create(context);
        mContactDisplayManager = ContactDisplayManager.create(context);
        mHandsetManager = HandsetManager.create(context);
        mPhoneNotificationManager = PhoneNotificationManager.create(context);
        mPhoneCallLogManager = PhoneCallLogManager.create(context);
        // The contact display manager receives configuration and low-memory callbacks for the
        // whole process.
        context.registerComponentCallbacks(mContactDisplayManager);
        // The service is never unbound here; it stays bound for the life of the process.
        context.bindService(new Intent(context, SystemDebugService.class), mDebugConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * The method is synchronized, so two callers on different threads still get a single instance.
     */
    public static synchronized VellaBexManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VellaBexManager(context.getApplicationContext());
            // Set up only once the instance is reachable: the managers look each other up
            // through getInstance while they start.
            sInstance.setup();
        }
        return sInstance;
    }

    private void setup() {
        mPhoneScreenManager.setup();
        mToneManager.setup();
        mPhoneNotificationManager.setup();
        mPhoneCallLogManager.setup();
    }

    public PhoneScreenManager getPhoneScreenManager() {
        return mPhoneScreenManager;
    }

    public ToneManager getToneManager() {
        return mToneManager;
    }

    public ContactDisplayManager getContactDisplayManager() {
        return mContactDisplayManager;
    }

    public HandsetManager getHandsetManager() {
        return mHandsetManager;
    }

    public PhoneNotificationManager getPhoneNotificationManager() {
        return mPhoneNotificationManager;
    }

    public PhoneCallLogManager getPhoneCallLogManager() {
        return mPhoneCallLogManager;
    }

    /**
     * This returns null before the service connects and after a disconnect, so callers must check
     * for null.
     */
    public SystemDebugService getDebugService() {
        return mDebugService;
    }
}
