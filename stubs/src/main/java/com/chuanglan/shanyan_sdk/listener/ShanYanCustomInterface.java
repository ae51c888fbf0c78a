// Stand-in for the Shanyan one-key (carrier) login SDK (not served by the registry): the click callback of a custom view on the login page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
