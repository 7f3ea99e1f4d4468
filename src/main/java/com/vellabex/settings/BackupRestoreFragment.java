/*
 * Shows a backup file path with browse and start buttons, and runs the restore once the user
 * confirms. newInstance supplies the path that fills the text field, but the field's current text,
 * possibly edited, is what the restore uses. Permission is checked once while the view is built,
 * and both buttons stay disabled without it. Browsing hands off to a file explorer activity and
 * closes the host, and a successful restore restarts the app process.
 */
package com.vellabex.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.vellabex.R;
import com.vellabex.permission.PermissionCheck;
import com.vellabex.permission.PermissionRequestHelper;
import com.vellabex.settings.util.AppDataUtils;
import com.vellabex.settings.util.AppProcessUtils;
import com.vellabex.util.Logger;

public class BackupRestoreFragment extends Fragment {

    private static Logger sLog = Logger.get("BackupRestoreFragment", 3);

    /**
     * Set only by newInstance and not kept in arguments, so an instance created any other way
     * starts with an empty field.
     */
    private String mFilePath = null;

    private EditText mCurrentFilePath;

    public static BackupRestoreFragment newInstance(String filePath) {
        BackupRestoreFragment f = new BackupRestoreFragment();
        f.mFilePath = filePath;
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.settings_backup_restore, container, false);
        mCurrentFilePath = (EditText) v.findViewById(R.id.et_current_path);
        Button browse = (Button) v.findViewById(R.id.bt_browse_file);
        Button startBackupRestore = (Button) v.findViewById(R.id.bt_start_backup_restore);
        mCurrentFilePath.setText(mFilePath);

        // The host activity must be an AppCompatActivity, or this cast throws.
        final PermissionRequestHelper permissionHelper = new PermissionRequestHelper(
                (AppCompatActivity)getActivity());
        final boolean isGranted = PermissionCheck.isGranted(getActivity(), PermissionCheck.BACKUP_RESTORE_PERMISSIONS);
        if (!isGranted) {
            // Without permission, a warning is shown and both buttons are disabled, so neither
            // listener below can fire until the view is rebuilt.
            permissionHelper.showPermssionWarning(getString(R.string.permission_explain_backup));
            browse.setEnabled(false);
            startBackupRestore.setEnabled(false);
        } else {
            browse.setEnabled(true);
            startBackupRestore.setEnabled(true);
        }

        browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.vellabex.settings.action.FILE_EXPLORER");
                // The extra tells the explorer which screen launched it. Finishing the host
                // removes this screen instead of waiting for a result.
                intent.putExtra("from", "BackupRestore");
                startActivity(intent);
                getActivity().finish();
            }
        });

        startBackupRestore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity()).setTitle(R.string.settings_tips)
                        .setMessage(R.string.settings_back_up_data_start_restore_tips)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Reads the field at confirm time, so edits typed after
                                        // the view was built are used.
                                        sLog.print("startBackupRestore:"
                                                + mCurrentFilePath.getText().toString());
                                        boolean isBackupRestoreSuccess = AppDataUtils
                                                .backupPlatformConfig(
                                                        getActivity(),
                                                        mCurrentFilePath.getText().toString(),
                                                        AppDataUtils
                                                                .getUserConfigPath(getActivity()));
                                        // On false there is no message and no restart.
                                        if (isBackupRestoreSuccess) {
                                            Toast.makeText(
                                                    getActivity(),
                                                    R.string.settings_title_back_up_restore_success,
                                                    Toast.LENGTH_SHORT).show();
                                            AppProcessUtils.restartProcess(getActivity());
                                        }
                                    }
                                }).setNegativeButton(android.R.string.cancel, null).show();
            }
        });
        return v;
    }
}
