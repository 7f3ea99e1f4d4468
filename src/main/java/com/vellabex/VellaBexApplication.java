package com.vellabex;

import android.content.ComponentName;

import com.vellabex.phone.service.FanPhoneService;

import vellabex.api.FvlApplication;
import vellabex.api.call.FvlCallManager;

/**
 * The app's process: the SDK binds the app's own service, FanPhoneService, and the phone managers
 * start with the process.
 */
public class VellaBexApplication extends FvlApplication {
    @Override
    public void onCreate() {
        // Set before FvlManager.init() in super.onCreate(), which binds this component.
        FvlCallManager.getInstance().setFvlCallServiceComponent(
                new ComponentName(this, FanPhoneService.class));
        super.onCreate();
        // The managers are created after super.onCreate(), once the SDK has been initialised
        // there.
        VellaBexManager.getInstance(this);
    }
}
