// Stand-in for the XXPermissions library: runtime permission check and request through the activity.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private static int keys;
    private final Context context;
    private final List<String> list = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        list.addAll(Arrays.asList(permissions));
        return this;
    }

    @SuppressWarnings("unchecked")
    public void request(OnPermissionCallback callback) {
        String[] p = list.toArray(new String[0]);
        if (isGranted(context, p)) {
            callback.onGranted(list, true);
            return;
        }
        ActivityResultLauncher<String[]>[] l = new ActivityResultLauncher[1];
        l[0] = ((ComponentActivity) context).getActivityResultRegistry().register("XXPermissions" + keys++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    l[0].unregister();
                    List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
                    for (String s : p) (Boolean.TRUE.equals(result.get(s)) ? granted : denied).add(s);
                    if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
                    // In this stub, doNotAskAgain is always false, while XXPermissions reports
                    // whether a denial is permanent.
                    if (!denied.isEmpty()) callback.onDenied(denied, false);
                });
        l[0].launch(p);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    public static void startPermissionActivity(Activity activity, String... permissions) {
        // In this stub, the permissions are ignored and the app-details page always opens, while
        // XXPermissions picks the settings page that fits them.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
