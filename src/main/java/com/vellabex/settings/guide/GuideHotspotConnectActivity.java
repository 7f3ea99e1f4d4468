/*
 * Guide step that lists hotspot servers and lets the user open the hotspot client settings or
 * finish the guide. A SipHotspotSettingsHelper is built on the line_information and server list
 * containers and released in onDestroy. The add-server view gets a listener only if the hotspot
 * config reads as enabled when the activity is created. Back returns to
 * GuideEnableHotspotActivity; End passes true to GuidConfig.setHideConfigGuide and opens
 * HomeActivity, each finishing this screen.
 */
package com.vellabex.settings.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vellabex.HomeActivity;
import com.vellabex.R;
import com.vellabex.settings.siphotspot.SipHotspotSettingsHelper;

import vellabex.api.siphotspot.FvlSipHotspotConfig;
import vellabex.api.siphotspot.FvlSipHotspotManager;

public class GuideHotspotConnectActivity extends AppCompatActivity implements View.OnClickListener {
    private Button mHotspotConBack;
    private Button mHotspotConEnd;
    private SipHotspotSettingsHelper mSettingsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_hotspot_connection);

        // Switch arguments are null here; the helper is used again by the add-server listener and
        // by onDestroy.
        mSettingsHelper = new SipHotspotSettingsHelper(this, null, null,
                (ViewGroup) findViewById(R.id.line_information),
                (ViewGroup) findViewById(R.id.sip_hotspot_server_list_view));
        // These two buttons are not null-checked, so the layout must provide both or
        // setOnClickListener throws.
        mHotspotConBack = (Button) findViewById(R.id.bt_guide_hotspot_connect_back);
        mHotspotConEnd = (Button) findViewById(R.id.bt_guide_hotspot_connect_end);
        mHotspotConBack.setOnClickListener(this);
        mHotspotConEnd.setOnClickListener(this);

        FvlSipHotspotManager sipHotspotManager = FvlSipHotspotManager.getInstance();
        FvlSipHotspotConfig config = sipHotspotManager.getSipHotspotConfig();
        // The config is read once: if the service is enabled later while this screen is up, the
        // add-server view stays without a listener until the activity is created again.
        if (config != null && config.isEnabled()) {
            final View addServerView = findViewById(R.id.add_server);
            //the add server button only reacts when sip hotspot service is enabled
            if (addServerView != null) {
                addServerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSettingsHelper.onAddMenuClicked(addServerView);
                    }
                });
            }
        }

        View configView = findViewById(R.id.config_hotspot);
        if (configView != null) {
            configView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This activity is not finished here, so it stays beneath the settings screen.
                    Intent i = new Intent(GuideHotspotConnectActivity.this,
                            GuideHotspotSettingsActivity.class);
                    startActivity(i);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSettingsHelper.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    @Override
    public void onClick(View v) {
        // Identity comparison against the stored buttons; any other view passed here is ignored.
        if (v == mHotspotConBack) {
            goBack();
        } else if (v == mHotspotConEnd) {
            gotoEnd();
        }
    }

    private void goBack() {
        Intent i = new Intent();
        i.setClass(this, GuideEnableHotspotActivity.class);
        startActivity(i);
        finish();
    }

    private void gotoEnd() {
        // The flag is set before HomeActivity is started.
        GuidConfig.setHideConfigGuide(this, true);
        Intent i = new Intent();
        i.setClass(this, HomeActivity.class);
        startActivity(i);
        finish();
    }
}
