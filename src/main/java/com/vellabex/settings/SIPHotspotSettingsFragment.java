/*
 * Hosts the SIP hotspot screen. onCreateView builds a SipHotspotSettingsHelper from the enable
 * switch and three view groups, and the helper then drives their content. The options menu offers
 * add and disconnect. Their visibility is recomputed from the helper each time the menu is
 * prepared, and both actions call into the helper. The configure button launches an activity by
 * action string. onDestroy releases the helper.
 */
package com.vellabex.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vellabex.R;
import com.vellabex.settings.siphotspot.SipHotspotSettingsHelper;
import com.vellabex.view.TextSwitchView;

public class SIPHotspotSettingsFragment extends Fragment {

    private SipHotspotSettingsHelper mSettingsHelper;

    public SIPHotspotSettingsFragment() {
        // Calling setHasOptionsMenu in the constructor makes the host call onCreateOptionsMenu and
        // onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.sip_hotspot_settings, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem disconnectMenu = menu.findItem(R.id.menu_disconnect);
        // A new Button replaces the action view each time the menu is prepared, so its click
        // handler always uses the current helper field.
        Button disconnectActionView = new Button(getActivity());
        disconnectActionView.setText(R.string.settings_disconnect_sip_hotspot);
        disconnectMenu.setActionView(disconnectActionView);
        disconnectActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingsHelper.disconnectServer();
            }
        });

        // Disconnect is shown only while the helper reports a connected server, and is hidden
        // before the helper exists.
        if (mSettingsHelper != null && mSettingsHelper.getConnectedServer() != null) {
            disconnectMenu.setVisible(true);
        } else {
            disconnectMenu.setVisible(false);
        }

        MenuItem addMenu = menu.findItem(R.id.menu_add);
        // Add is shown only when a helper exists and it allows adding a server.
        addMenu.setVisible(mSettingsHelper != null && mSettingsHelper.isAddServerEnabled());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            if (mSettingsHelper != null) {
                // The activity's view for the add item is passed to the helper as the anchor for
                // its add action.
                mSettingsHelper.onAddMenuClicked(getActivity().findViewById(R.id.menu_add));
            }
        } else if (item.getItemId() == R.id.menu_disconnect) {
            if (mSettingsHelper != null) {
                mSettingsHelper.disconnectServer();
            }
        }
        // Every item is reported as handled, including ones matched by neither branch.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSettingsHelper != null) {
            // Each onCreateView assigns a new helper to the field, and only the one held at
            // destroy time is released.
            mSettingsHelper.release();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sip_hotspot_settings, container, false);

        TextSwitchView sipHotSwitch = (TextSwitchView) v.findViewById(R.id.enable_hotspot);
        ViewGroup lineSwitchView = (ViewGroup) v.findViewById(R.id.line_switch_view);
        ViewGroup lineInfoView = (ViewGroup) v.findViewById(R.id.line_information);
        ViewGroup serverInfoView = (ViewGroup) v.findViewById(R.id.sip_hotspot_server_list_view);
        mSettingsHelper = new SipHotspotSettingsHelper(getActivity(), sipHotSwitch, lineSwitchView, lineInfoView, serverInfoView);

        v.findViewById(R.id.config_hotspot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This is an implicit intent; startActivity throws ActivityNotFoundException if no
                // activity handles the action.
                intent.setAction("com.vellabex.settings.action.CONFIGURE_HOTSPOT");
                startActivity(intent);
            }
        });

        return v;
    }
}
