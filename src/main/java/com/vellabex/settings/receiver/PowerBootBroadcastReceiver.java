/*
 * Relaunches this app when a broadcast arrives: it logs its own package name, then asks the
 * package manager for that package's launcher intent and starts the activity it names.
 */
package com.vellabex.settings.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellabex.util.Logger;

public class PowerBootBroadcastReceiver extends BroadcastReceiver {
    private static Logger sLoger = Logger.get("PowerBootBroadcastReceiver", 3);

    @Override
    public void onReceive(Context context, Intent intent) {
        sLoger.print(context.getPackageName());
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName());
        context.startActivity(launchIntent);
    }
}
