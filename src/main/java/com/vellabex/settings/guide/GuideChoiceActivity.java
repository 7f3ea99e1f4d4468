/*
 * Choice screen of the setup guide. One button leads to enabling the hotspot and the other to
 * manual account entry, and each starts its next screen and then finishes this one. Back reads the
 * hide flag to decide whether to close or to return to the guide's entry screen.
 */
package com.vellabex.settings.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.vellabex.R;

public class GuideChoiceActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_choice);

        final Button hotspotConnect = (Button) findViewById(R.id.hotspot_connection);
        final Button manually = (Button) findViewById(R.id.register_manually);

        // Both buttons are null-checked, so a layout lacking one of them still opens and simply
        // omits that option.
        if (hotspotConnect != null) {
            hotspotConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(GuideChoiceActivity.this, GuideEnableHotspotActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

        if (manually != null) {
            manually.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(GuideChoiceActivity.this, GuideAccountSettingsActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Once the guide is marked hidden, back just finishes. On first run the flag is still
        // false, so GuideConfigActivity is started again and the user sees the ignore/wizard
        // choice.
        if (GuidConfig.hideConfigGuide(this)) {
            finish();
        } else {
            final Intent intent = new Intent(this, GuideConfigActivity.class);
            startActivity(intent);
        }
    }
}
