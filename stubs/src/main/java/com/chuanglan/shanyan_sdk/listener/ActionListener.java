// Stand-in for the Shanyan one-key (carrier) login SDK (not served by the registry): the callback for taps on the login page.
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int type, int code, String message);
}
