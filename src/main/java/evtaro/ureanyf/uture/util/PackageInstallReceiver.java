/*
 * Re-sends the system's package-added broadcasts as the app's own "Package_added" broadcast, and
 * also gives the device's Android ID.
 */
package evtaro.ureanyf.uture.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Passes each installed package on as the broadcast "Package_added" with its name in "pName". */
public class PackageInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_INSTALL.equals(action)) {
            Intent added = new Intent("Package_added");
            // The data URI has the form "package:<name>", so its scheme-specific part is the
            // package name alone.
            added.putExtra("pName", intent.getData().getSchemeSpecificPart());
            context.sendBroadcast(added);
        }
    }

    public static String getDeviceKey(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
