/*
 * Screen with start and stop buttons that drive the debug service held by the app's shared
 * manager. onCreateView checks the debug permissions first. Without them it shows a warning,
 * disables both buttons and attaches no click handler, so the screen stays inert until it is
 * recreated. With them, the enabled states mirror whether the service is running, and onClick
 * swaps them after each start or stop so that exactly one button is usable.
 */
package com.vellabex.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vellabex.R;
import com.vellabex.VellaBexManager;
import com.vellabex.permission.PermissionCheck;
import com.vellabex.permission.PermissionRequestHelper;
import com.vellabex.settings.service.SystemDebugService;
import com.vellabex.util.Logger;

public class SystemDebugFragment extends Fragment implements View.OnClickListener {

    private static Logger sLog = Logger.get("SystemDebugFragment", 3);

    private Button mStartButton;
    private Button mStopButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.settings_system_debug, container, false);
        mStartButton = (Button) view.findViewById(R.id.begin_debug);
        mStopButton = (Button) view.findViewById(R.id.end_debug);

        final PermissionRequestHelper permissionHelper = new PermissionRequestHelper((AppCompatActivity)getActivity());
        final boolean isGranted = PermissionCheck.isGranted(getActivity(), PermissionCheck.SYSTEM_DEBUG_PERMISSIONS);
        sLog.print("isGranted=" + isGranted);
        if (!isGranted) {
            permissionHelper.showPermssionWarning(getString(R.string.permission_explain_system_debug));
            mStartButton.setEnabled(false);
            mStopButton.setEnabled(false);
        } else {
            final SystemDebugService service = getDebugService();
            // A missing service is treated like a stopped one, so Start is offered. onClick then
            // only logs a warning if the service is still absent.
            if (service != null && service.isRunning()) {
                mStartButton.setEnabled(false);
                mStopButton.setEnabled(true);
            } else {
                mStartButton.setEnabled(true);
                mStopButton.setEnabled(false);
            }
            mStartButton.setOnClickListener(this);
            mStopButton.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The service is looked up on every click rather than cached, so a service that appears
        // after the view was built is picked up.
        final SystemDebugService service = getDebugService();
        if (service == null) {
            sLog.warn("sService is still null!");
        } else if (v == mStartButton) {
            service.start();
            mStartButton.setEnabled(false);
            mStopButton.setEnabled(true);
        } else if (v == mStopButton) {
            service.stop();
            mStartButton.setEnabled(true);
            mStopButton.setEnabled(false);
        }
    }

    /**
     * Goes through the manager tied to the hosting activity. It can return null, which both
     * callers check.
     */
    private SystemDebugService getDebugService() {
        return VellaBexManager.getInstance(getActivity()).getDebugService();
    }
}
