/*
 * Guide step that shows the hotspot switch and only lets the user move on once that switch is on.
 * The switch and the line_switch_view container are handed to a SipHotspotSettingsHelper, which
 * the activity keeps until onDestroy releases it. Back, whether the button or the system key,
 * opens GuideChoiceActivity, and Next opens GuideHotspotConnectActivity; each path finishes this
 * screen so the guide steps replace one another.
 */
package com.vellabex.settings.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vellabex.R;
import com.vellabex.settings.siphotspot.SipHotspotSettingsHelper;
import com.vellabex.view.TextSwitchView;

public class GuideEnableHotspotActivity extends AppCompatActivity {
    /**
     * Set in onCreate and released in onDestroy without a null check, so onDestroy relies on
     * onCreate having run.
     */
    private SipHotspotSettingsHelper mSettingsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_enable_hotspot);

        // Kept final so the Next listener reads the switch's checked state at click time, not at
        // creation.
        final TextSwitchView hotspotSwitch = (TextSwitchView) findViewById(R.id.enable_hotspot);
        // The last two helper arguments are null here; GuideHotspotConnectActivity passes nulls
        // for the first two views and real containers for these two instead.
        mSettingsHelper = new SipHotspotSettingsHelper(this, hotspotSwitch,
                (ViewGroup) findViewById(R.id.line_switch_view), null, null);

        Button hotspotBack = (Button) findViewById(R.id.enable_hotspot_back);
        Button hotspotNext = (Button) findViewById(R.id.enable_hotspot_next);
        // Both buttons are null-checked, so a layout without one simply leaves that action to the
        // system back key.
        if (hotspotBack != null) {
            hotspotBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
        if (hotspotNext != null) {
            hotspotNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //if sip hotspot service not enable ,still can not go next page.
                    if (hotspotSwitch != null && hotspotSwitch.isChecked()){
                        // The only extra is an empty Bundle stored under the key "bundle".
                        Intent i = new Intent();
                        i.setClass(GuideEnableHotspotActivity.this, GuideHotspotConnectActivity.class);
                        Bundle bundle = new Bundle();
                        i.putExtra("bundle", bundle);
                        startActivity(i);
                        // Finishing keeps the guide from stacking; Back on the next screen starts
                        // this activity again.
                        finish();
                    }
                    else{
                        // Reached when the switch is unchecked or missing: only a tip dismissed
                        // with OK is shown, and the user stays on this step.
                        new AlertDialog.Builder(GuideEnableHotspotActivity.this)
                                .setTitle(R.string.settings_tips)
                                .setMessage(R.string.register_guide_config_tip_detail_settings)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }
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
        // super finishes this activity, and goBack still starts GuideChoiceActivity afterwards.
        super.onBackPressed();
        goBack();
    }

    private void goBack() {
        Intent i = new Intent();
        i.setClass(this, GuideChoiceActivity.class);
        startActivity(i);
        finish();
    }
}
