package com.evvanor.popo.app.Broad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The launcher badge: updateBadge sets the number on the app's icon through the launcher's badge
 * provider; where the launcher has none, nothing happens.
 */
public class HUAWEIHmsMessageService {
    private static final Uri BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    public static void updateBadge(Context context, int number) {
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            ComponentName launcher = launch.getComponent();
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcher.getClassName());
            extra.putInt("badgenumber", number);
            context.getContentResolver().call(BADGE_URI, "change_badge", null, extra);
        } catch (Exception e) {
            // no launcher activity or no badge provider on this device
        }
    }
}
