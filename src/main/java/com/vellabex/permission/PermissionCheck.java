package com.vellabex.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * The runtime permissions each part of the app needs, and whether they are granted.
 */
public final class PermissionCheck {
    /** Asked for at start: contacts for the dialer, microphone and camera for calls, storage. */
    public static final String[] MAIN_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Only the contacts permissions, for the parts that read or save contacts.
     */
    public static final String[] CONTACTS_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    /** The upgrade file is downloaded to external storage. */
    public static final String[] UPDATE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Backup and restore read and write external storage.
     */
    public static final String[] BACKUP_RESTORE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** The debug log is written to external storage. */
    public static final String[] SYSTEM_DEBUG_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * RECEIVE_BOOT_COMPLETED is a normal permission granted at install, so isGranted reports it as
     * granted whenever the app declares it.
     */
    public static final String[] AUTO_ON_BOOT = {Manifest.permission.RECEIVE_BOOT_COMPLETED};

    /**
     * This class holds constants and static checks only.
     */
    private PermissionCheck() {
    }

    /**
     * An empty array counts as granted. The loop returns at the first permission that is missing.
     */
    public static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The result of a permission request: true when every permission asked for was granted. */
    public static boolean isGranted(int[] grantResults) {
        // Android returns empty results when the request was interrupted, so they count as
        // refused.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
