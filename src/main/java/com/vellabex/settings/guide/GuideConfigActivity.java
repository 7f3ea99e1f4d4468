/*
 * Entry screen of the setup guide, offering to skip it or run the wizard. Ignore opens the home
 * screen, stores the hide flag through GuidConfig and finishes. Wizard opens GuideChoiceActivity
 * and finishes. Neither button is null-checked, so the layout must contain both ids.
 */
package com.vellabex.settings.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.vellabex.HomeActivity;
import com.vellabex.R;

public class GuideConfigActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_config);

        final Button ignoreButton = (Button)findViewById(R.id.guide_ignore);
        final Button wizardButton = (Button)findViewById(R.id.guide_wizard);

        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHome();
                // Marking the guide as skipped makes later back presses on the choice screen
                // simply close it.
                GuidConfig.setHideConfigGuide(GuideConfigActivity.this, true);
                finish();
            }
        });

        wizardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                intent.setClass(GuideConfigActivity.this,GuideChoiceActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Unlike the wizard path, this does not finish; the ignore handler does that after storing the
     * flag.
     */
    private void gotoHome() {
        final Intent intent = new Intent();
        intent.setClass(GuideConfigActivity.this, HomeActivity.class);
        startActivity(intent);
    }
}
