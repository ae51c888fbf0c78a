// Stand-in for the Douyin open SDK (not served by the registry): it sees whether the Douyin app is
// installed; sharing through it is not available here, so a share request is not sent.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.pm.PackageManager;

public class DouYinOpenApi {
    private static final String[] DOUYIN_PACKAGES = {"com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite"};

    private final Activity activity;

    DouYinOpenApi(Activity activity) {
        this.activity = activity;
    }

    public boolean isAppInstalled() {
        PackageManager pm = activity.getPackageManager();
        for (String pkg : DOUYIN_PACKAGES) {
            if (pm.getLaunchIntentForPackage(pkg) != null) {
                return true;
            }
        }
        return false;
    }

    public boolean isAppSupportShareToContacts() {
        return false;
    }

    public boolean shareToContacts(ShareToContact.Request request) {
        return false;
    }
}
