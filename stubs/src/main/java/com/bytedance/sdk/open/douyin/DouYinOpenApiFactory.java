// Stand-in for the Douyin open SDK (not served by the registry): keeps the configuration and makes the api.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;

public final class DouYinOpenApiFactory {
    private static volatile DouYinOpenSDKConfig config;

    private DouYinOpenApiFactory() {
    }

    public static void initConfig(DouYinOpenSDKConfig sdkConfig) {
        // Never read here; the SDK uses its client key.
        config = sdkConfig;
    }

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi(activity);
    }
}
