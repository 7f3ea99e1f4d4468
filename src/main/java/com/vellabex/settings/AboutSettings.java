/*
 * Shows the app's version and name with three rows: company profile, help, and a check for
 * updates. The first two start activities by intent action. The update check runs through the
 * shared UpgradeHelper, asking for the update permissions first when they are missing and starting
 * the check again once they are granted. The helper's listener is added in onCreate and removed in
 * onDestroy. Its results show as toasts only while the fragment still has an activity.
 */
package com.vellabex.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellabex.R;
import com.vellabex.permission.PermissionCheck;
import com.vellabex.permission.PermissionRequestHelper;
import com.vellabex.settings.upgrade.UpgradeHelper;
import com.vellabex.util.Logger;

public class AboutSettings extends Fragment implements View.OnClickListener {

    /**
     * Request code sent with the permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_UPGRADE = 0;

    private static Logger sLog = Logger.get("AboutSettings", 3);

    private LinearLayout mCompanyProfile;
    private LinearLayout mCheckUpdate;
    private LinearLayout mHelp;

    private UpgradeHelper mUpgradeHelper;
    private PermissionRequestHelper mPermissionHelper;

    private UpgradeHelper.Listener mUpgradeListener = new UpgradeHelper.Listener() {
        @Override
        public void onCheckResult(int result) {
            // Results can arrive after the fragment has left its activity, so a null host skips
            // the toast.
            Activity host = getActivity();
            if (host != null) {
                // Only a failed check and a "no upgrade" result give a toast here; any other
                // result code shows nothing from this listener.
                if (result == UpgradeHelper.RESULT_CHECK_FAILED) {
                    Toast.makeText(getActivity(), R.string
                                    .settings_title_about_check_version_failed,
                            Toast.LENGTH_SHORT)
                            .show();
                } else if (result == UpgradeHelper.RESULT_NO_UPGRADE) {
                    Toast.makeText(getActivity(), R.string.settings_title_about_check_version_none,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onDownloadResult(boolean success) {
            Activity activity = getActivity();
            // A successful download shows nothing; only a failure gives a toast.
            if (!success && activity != null) {
                Toast.makeText(activity, R.string.settings_upgrade_download_failed,
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUpgradeHelper = UpgradeHelper.getInstance(getActivity());
        // Paired with removeListener in onDestroy, so the shared helper does not keep calling this
        // fragment after it is gone.
        mUpgradeHelper.addListener(mUpgradeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUpgradeHelper.removeListener(mUpgradeListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_about, container, false);
        // The cast requires the host activity to be an AppCompatActivity.
        mPermissionHelper = new PermissionRequestHelper((AppCompatActivity) getActivity());
        mCompanyProfile = (LinearLayout) view.findViewById(R.id.about_corp_abstract);
        mCheckUpdate = (LinearLayout) view.findViewById(R.id.about_checkup);
        mHelp = (LinearLayout) view.findViewById(R.id.about_help);

        TextView mVersion = (TextView) view.findViewById(R.id.version);
        TextView mAppName = (TextView) view.findViewById(R.id.appname);

        mCompanyProfile.setOnClickListener(this);
        mCheckUpdate.setOnClickListener(this);
        mHelp.setOnClickListener(this);

        // If the package lookup fails, both the version and the app name stay unset, because the
        // name is set after the call that throws.
        try {
            mVersion.setText(getVersionName());
            mAppName.setText(R.string.app_name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return view;
    }

    private String getVersionName() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = getActivity().getPackageManager();
        // Looks up this app's own package with no extra flags; versionName comes from the
        // manifest.
        PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        return packInfo.versionName;
    }

    @Override
    public void onClick(View v) {

        // The rows are matched by identity against the views stored in onCreateView.
        if (v == mCompanyProfile) {
            Intent intent = new Intent();
            intent.setAction("com.vellabex.settings.action.COMPANY_PROFILE");
            startActivity(intent);
        } else if (v == mHelp) {
            Intent intent = new Intent();
            intent.setAction("com.vellabex.settings.action.HELP");
            startActivity(intent);
        } else if (v == mCheckUpdate) {
            // With the permissions already granted the check starts at once; otherwise the request
            // goes through the helper with an explanation string, and the check waits for
            // onRequestPermissionsResult.
            if (PermissionCheck.isGranted(getActivity(), PermissionCheck.UPDATE_PERMISSIONS)) {
                mUpgradeHelper.startCheckUpgrade();
            } else {
                mPermissionHelper.checkAndRequestPermission(REQUEST_PERMISSION_UPGRADE,
                        getString(R.string.permission_explain_update),
                        PermissionCheck.UPDATE_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_UPGRADE:
                // If the permissions are denied nothing happens, and the user has to tap the row
                // again.
                if (PermissionCheck.isGranted(grantResults)) {
                    mUpgradeHelper.startCheckUpgrade();
                }
                break;
        }
    }
}
