// Stand-in for the Shanyan one-key (carrier) login SDK (not served by the registry): a result callback.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
