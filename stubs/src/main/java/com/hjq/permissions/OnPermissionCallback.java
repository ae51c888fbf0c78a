// Stand-in for the XXPermissions library (com.hjq.permissions), which the registry does not serve.
// Written from the app's own calls: the callback that a permission request answers.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all of the asked permissions are granted; allGranted tells whether every one is. */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * Some permissions stay denied. doNotAskAgain is true when the system will no longer show its
     * prompt for one of them, so only the settings page can grant it.
     */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
