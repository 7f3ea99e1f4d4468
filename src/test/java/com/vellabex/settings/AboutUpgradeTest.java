/*
 * Tests the about screen's version text and its upgrade check against a local HTTP server that
 * each test starts on a free port. The server answers each path from a map the test fills.
 * Changing entries between taps therefore switches the offered version or the download file, or
 * makes every request answer 404. The firmware URL setting is pointed at the server's version.xml
 * before the about screen opens. Each check ends in a toast, and the helpers wait for it by
 * polling the main looper because the result arrives asynchronously.
 */
package com.vellabex.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vellabex.R;
import com.vellabex.TestSupport;
import com.vellabex.permission.PermissionCheck;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import vellabex.api.config.FvlConfig;

/** The version shown; the upgrade check against an upgrade server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpgradeTest {
    /**
     * Served as the newer package's bytes; the downloaded file is compared against them byte for
     * byte.
     */
    private static final byte[] APK = {'P', 'K', 3, 4, 1, 2, 3};

    /** What the server answers for a path; any other path is not found. */
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private HttpServer mServer;
    private String mAddress;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below. Backlog 0 takes the
        // system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            byte[] body = mFiles.get(exchange.getRequestURI().getPath());
            // A missing path answers 404 with length -1, which tells HttpServer there is no body.
            // A found path sends its exact byte length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            // The response stream is closed even for a 404, which completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        mServer.start();
        mAddress = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Stops at once with no delay; every test makes its own server on a new port.
        mServer.stop(0);
        TestSupport.reset();
    }

    @Test
    public void newerVersionIsDownloaded() throws Exception {
        // Granting the update permissions up front lets the check run without a permission
        // request, unlike the second test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCheck.UPDATE_PERMISSIONS);
        SettingsActivity about = openAbout();
        assertEquals("0.1", ((TextView) about.findViewById(R.id.version)).getText().toString());
        serveVersion("0.2", "/phone-0.2.apk");
        mFiles.put("/phone-0.2.apk", APK);
        // The test expects the download saved under the last part of the served URL, at the root
        // of external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "phone-0.2.apk");

        check(about);
        // The file is written from another thread. This waits up to about 3 s (300 x 10 ms) until
        // it is at least as long as APK.
        for (int i = 0; i < 300 && apk.length() < APK.length; i++) {
            Thread.sleep(10);
        }
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        TestSupport.idle();
        // Idling first means any toast posted to the main thread would be visible here; a
        // successful download must show none.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sameVersionFailedCheckAndFailedDownloadAreTold() throws Exception {
        SettingsActivity about = openAbout();
        serveVersion("0.1", "/phone-0.1.apk");
        // the first check asks for storage; once granted, the check runs
        ShadowToast.reset();
        about.findViewById(R.id.about_checkup).performClick();
        // Robolectric records the permission request instead of showing a dialog. Granting and
        // then calling onRequestPermissionsResult by hand plays the user's answer.
        ShadowActivity.PermissionsRequest request = shadowOf(about).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // reads as granted.
        about.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        assertEquals("This is the newest version", waitForToast());
        // older part by part, though "009" would be more than "01"
        serveVersion("0.0.9", "/phone-0.0.9.apk");
        // Parts compared as numbers: (0, 0, 9) against (0, 1) is decided at the second part, where
        // 0 < 1.
        assertEquals("This is the newest version", check(about));
        // With the map empty, the version file itself answers 404.
        mFiles.clear();
        assertEquals("The upgrade check failed", check(about));
        // Version 0.3 is newer, but its package path is not in the map, so the version check
        // succeeds and the download gets a 404.
        serveVersion("0.3", "/phone-0.3.apk");
        assertEquals("The upgrade download failed", check(about));
    }

    private SettingsActivity openAbout() {
        TestSupport.startSdk();
        // Set before the screen opens so the upgrade check uses this test's server address.
        Screens.onDevice(FvlConfig.OTA.Global.KEY_CONFIG_OTA_FIRMWARE_URL, -1, mAddress + "/version.xml");
        return Screens.open("ABOUT");
    }

    private void serveVersion(String version, String path) {
        // A minimal version file holding a version, a download URL on this server and a release
        // note; only the version and path change between calls.
        mFiles.put("/version.xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<vellaBexPhone>\n"
                + "<version>" + version + "</version>\n<url>" + mAddress + path + "</url>\n"
                + "<releaseNote>Fixes</releaseNote>\n</vellaBexPhone>\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Taps "check for upgrade"; the message it ends with. */
    private static String check(SettingsActivity about) throws InterruptedException {
        // Cleared before the tap so an earlier toast is not taken as this check's result.
        ShadowToast.reset();
        about.findViewById(R.id.about_checkup).performClick();
        return waitForToast();
    }

    private static String waitForToast() throws InterruptedException {
        // Up to 300 rounds of 10 ms (about 3 s). Each round idles the main looper so a toast
        // posted from the background result gets shown; returns null if none came.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
