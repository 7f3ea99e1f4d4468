package com.vellabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import vellabex.api.config.FvlConfigManager;
import vellabex.device.DeviceStandIn;

/**
 * Helpers for tests that run the app as it starts. Robolectric builds a new Application for every
 * test but keeps the classes, so the process-wide singletons of the SDK and the app are cleared
 * after each test: the next test starts the app like a fresh process.
 */
public final class TestSupport {
    /** Classes whose static singletons, caches and adapters live for the whole process. */
    private static final String[] SINGLETONS = {
        "vellabex.api.core.FvlManager",
        "vellabex.api.internal.base.core.FvlCore",
        "vellabex.api.internal.base.core.FvlServiceFactoryAdapter",
        "vellabex.api.internal.base.core.impl.binder.FvlServiceFactoryAdapterImpl",
        "vellabex.api.internal.base.call.impl.binder.FvlCallListenerDelegate",
        "vellabex.api.internal.base.siphotspot.impl.binder.FvlSipHotspotListenerDelegate",
        "vellabex.api.internal.platform.core.FvlPlatformFactory",
        "vellabex.api.internal.platform.core.impl.FvlPlatformFactoryImpl",
        "vellabex.api.internal.platform.phonebook.impl.LdapPhoneBookPlatformImpl$LdapConfigGetter",
        "vellabex.api.internal.platform.phonebook.impl.LdapPhoneBookPlatformImpl$LdapPhoneBookGetter",
        "vellabex.api.internal.services.core.FvlServiceFactory",
        "vellabex.api.internal.services.core.impl.binder.FvlServiceFactoryImpl",
        "vellabex.api.internal.services.call.impl.IFvlCallImpl",
        "vellabex.api.internal.services.call.impl.IFvlConferenceImpl",
        "vellabex.api.internal.services.call.impl.FvlCallServiceCache",
        "vellabex.api.account.FvlAccountManager",
        "vellabex.api.ap.FvlAPManager",
        "vellabex.api.audio.FvlAudioManager",
        "vellabex.api.call.FvlCallManager",
        "vellabex.api.config.FvlConfigManager",
        "vellabex.api.device.FvlDeviceManager",
        "vellabex.api.dnd.FvlDndManager",
        "vellabex.api.dsskey.FvlDSSKeyManager",
        "vellabex.api.media.FvlMediaManager",
        "vellabex.api.mwi.FvlMwiManager",
        "vellabex.api.network.FvlNetworkManager",
        "vellabex.api.phonebook.FvlPhoneBookManager",
        "vellabex.api.property.FvlPropertyManager",
        "vellabex.api.siphotspot.FvlSipHotspotManager",
        "com.vellabex.VellaBexManager",
        "com.vellabex.phone.CallPendingProcess",
        "com.vellabex.phone.CallTimeCache",
        "com.android.calllog.MissedCallQueryHelper",
        "com.android.contacts.common.ContactPhotoManager",
        "com.telvivik.subscription.dialog.EditDsskeyDialogFragment",
        "com.telvivik.subscription.dialog.HandleDsskeyDialogFragment",
        "com.telvivik.subscription.dialog.ProcessDsskeyDialogFragment",
        "com.vellabex.settings.EmptyAccountConfig",
        "com.vellabex.settings.upgrade.UpgradeHelper",
    };

    private TestSupport() {
    }

    /** Runs what the app's start posted (the service bind among it) until the SDK is bound. */
    public static void startSdk() {
        // Each idle may post more work (the bind, then its callbacks). Up to 10 rounds are run,
        // stopping as soon as the config is ready. If it never becomes ready, the method returns
        // without an error.
        for (int i = 0; i < 10 && !FvlConfigManager.getInstance().isReady(); i++) {
            idle();
        }
    }

    /** Runs everything posted to the main thread so far. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the test's background tasks end and hand on their results while its app still stands. */
    private static void finishBackgroundTasks() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        try {
            // Waits at most 300 × 10 ms = 3 s for running and queued tasks to reach zero. The idle
            // after it delivers their results, which are posted to the main thread.
            for (int i = 0; i < 300 && pool.getActiveCount() + pool.getQueue().size() > 0; i++) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            // Keeps the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
        idle();
    }

    /**
     * Hands the service start the app asked for last to the service, as the system does: Robolectric
     * only records the start. A service the app has bound gets it; any other is made for it.
     */
    public static void startService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = null;
        // All recorded starts are drained, and only the last one is used.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            intent = next;
        }
        String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        // The services bound for real (robolectric.bindRealServices), by component.
        Map<?, ?> bound = ReflectionHelpers.getField(ReflectionHelpers.getField(
                Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices"), "records");
        Object record = bound.get(new ComponentName(app, name));
        if (record != null) {
            // A start with flags 0 and start id 1, made directly on the bound instance.
            ReflectionHelpers.<Service>getField(record, "service").onStartCommand(intent, 0, 1);
            return;
        }
        try {
            // A service that is not bound gets a new instance, created and then started.
            Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent)
                    .create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Saves a contact with its name and number in the contacts provider, as the contacts app does. */
    public static void addContact(String name, String number) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues raw = new ContentValues();
        // A raw contact with a null account type is a local contact with no account.
        raw.putNull(RawContacts.ACCOUNT_TYPE);
        ContentValues row = new ContentValues();
        // The new raw contact's id is taken from the URI that insert returns.
        row.put(Data.RAW_CONTACT_ID, ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, raw)));
        row.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        row.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, row);
        // The same row is reused. Phone.NUMBER and StructuredName.DISPLAY_NAME are both
        // Data.DATA1, so the number replaces the name in the phone row.
        row.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        row.put(Phone.NUMBER, number);
        resolver.insert(Data.CONTENT_URI, row);
    }

    /** Clears the process-wide state: the singletons above and the stand-in device. */
    public static void reset() {
        // Background results must reach the app before its singletons are cleared.
        finishBackgroundTasks();
        for (String name : SINGLETONS) {
            try {
                // initialize = false stops a class that was never used from running its static
                // setup now.
                Class<?> type = Class.forName(name, false, TestSupport.class.getClassLoader());
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Loggers and lock objects hold no state.
                    if (!Modifier.isStatic(modifiers) || field.getType().isPrimitive()
                            || field.getType().getName().endsWith("FvlLogger")
                            || field.getType() == Object.class) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(null);
                    // Maps and collections are cleared in place, which also works when the field
                    // is final. Other non-final fields are set to null. Final fields of any other
                    // type are left alone.
                    if (value instanceof Map) {
                        ((Map<?, ?>) value).clear();
                    } else if (value instanceof Collection) {
                        ((Collection<?>) value).clear();
                    } else if (!Modifier.isFinal(modifiers)) {
                        field.set(null, null);
                    }
                }
            } catch (ClassNotFoundException e) {
                // not part of the build
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        DeviceStandIn.reset();
    }
}
