package com.vellabex.permission;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks the user for runtime permissions on behalf of an activity, explaining first why the app
 * needs them, and tells the user when an action is refused for a missing permission.
 */
public class PermissionRequestHelper {
    private final AppCompatActivity mActivity;

    public PermissionRequestHelper(AppCompatActivity activity) {
        mActivity = activity;
    }

    /**
     * Requests the permissions not yet granted; when the system says an explanation is due, the
     * explanation is shown first and the request follows its OK. The result goes to the
     * activity's onRequestPermissionsResult with requestCode.
     */
    public void checkAndRequestPermission(final int requestCode, String explain, final String[] permissions) {
        // When everything is already granted, nothing is requested and onRequestPermissionsResult
        // is never called.
        if (PermissionCheck.isGranted(mActivity, permissions)) {
            return;
        }
        // If any one permission calls for an explanation, the explanation is shown for the whole
        // set.
        boolean rationale = false;
        for (String permission : permissions) {
            rationale |= ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
        }
        if (!rationale) {
            // The full array is requested, including any permissions that are already granted.
            ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setMessage(explain)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Tells the user that an action needs a permission that is not granted. */
    public void showPermssionWarning(String message) {
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
