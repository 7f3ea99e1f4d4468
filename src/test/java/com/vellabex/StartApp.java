/*
 * Boots the app under Robolectric on a 360x640dp xxhdpi screen and waits until the SDK reports its
 * configuration ready. It then prints the device properties and each account's line and register
 * state. Next it asks the package manager for the app's activities that answer the MAIN/LAUNCHER
 * intent. Each one is built and set up, the main looper is drained, its visible view tree is
 * printed and a 1080x1920 PNG of its decor view is saved under target. TestSupport.reset runs
 * after the test and clears the process-wide singletons, so later tests in the same JVM start
 * fresh.
 */
package com.vellabex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import vellabex.api.account.FvlAccount;
import vellabex.api.account.FvlAccountManager;
import vellabex.api.property.FvlPropertyManager;

/**
 * Starts the app: `mvn -q test -Dtest=StartApp`. Robolectric creates the Application from the
 * manifest and the app starts as on the device (the device stood in for by stubs/); then each
 * launcher activity of the manifest opens, its view tree is printed and a picture of it is
 * written to target/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    @After
    public void tearDown() {
        // Runs after the test even when it fails, so singletons and pending background tasks do
        // not carry over into the next test class.
        TestSupport.reset();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Must run before the managers below are read. It idles the main looper at most ten times
        // while the config manager is not ready, and the test goes on regardless after that.
        TestSupport.startSdk();
        System.out.println("Application: " + app.getClass().getName());
        FvlPropertyManager property = FvlPropertyManager.getInstance();
        System.out.println("Device: " + property.getModelInfo() + ", " + property.getSupportMaxSipLines()
                + " SIP lines, " + property.getSupportMaxCalls() + " calls");
        FvlAccount[] accounts = FvlAccountManager.getInstance().getAccounts();
        // A null array prints no account lines instead of failing.
        if (accounts != null) {
            for (FvlAccount account : accounts) {
                System.out.println("Line " + account.getLine() + ": register state " + account.getRegisterState());
            }
        }
        // setPackage limits the query to this app, so launcher activities of other packages are
        // not opened.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> activities = app.getPackageManager().queryIntentActivities(launcher, 0);
        System.out.println(activities.size() + " launcher activities");
        for (ResolveInfo info : activities) {
            // The manifest's class name is loaded as a class; asSubclass throws ClassCastException
            // if it is not an Activity.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup drives create, start, postCreate, resume and visible, so the decor view is
            // attached before it is printed.
            Activity activity = Robolectric.buildActivity(type).setup().get();
            // Drains what the activity posted to the main thread while starting, before the tree
            // is read.
            TestSupport.idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + type.getName() + " (" + activity.getTitle() + ")");
            print(root, "  ");
            snapshot(root, new File("target", type.getSimpleName() + ".png"));
        }
    }

    /**
     * Depth-first, one line per view, each level indented two more spaces. A view that is not
     * VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws a RuntimeException for ids with no resource entry,
                // such as generated ones, and the raw number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        // Only non-empty text is appended, quoted. Subclasses such as Button and EditText count as
        // TextView here.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void snapshot(View root, File file) throws Exception {
        // 1080x1920 pixels is the 360x640dp configuration times xxhdpi's density factor of 3, so
        // the picture matches the window size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // ARGB_8888 uses 4 bytes a pixel: 1080 x 1920 x 4 = 8,294,400 bytes per picture.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target when it is missing. The result is ignored, so a folder that cannot be
        // made surfaces as an exception from the stream.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }
}
