// Stand-in for the Shanyan one-key (carrier) login SDK (not served by the registry): one-key login is not
// available on this device, so init, number prefetch and the login page all report failure (code 1023) and
// the app takes its own fallback, the SMS code login.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** 失败码：一键登录不可用 */
    public static final int CODE_UNAVAILABLE = 1023;
    private static final String UNAVAILABLE = "{\"innerDesc\":\"一键登录不可用\"}";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private boolean debug;
    private boolean checkBoxValue;
    private ShanYanUIConfig portraitConfig;
    private ActionListener actionListener;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(CODE_UNAVAILABLE, UNAVAILABLE);
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(CODE_UNAVAILABLE, UNAVAILABLE);
    }

    public void setCheckBoxValue(boolean checked) {
        // Kept but never read, since no login page with a checkbox opens here.
        this.checkBoxValue = checked;
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        // The landscape config is dropped, and nothing reads the portrait one.
        this.portraitConfig = portrait;
    }

    public void openLoginAuth(boolean finishFlag, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, UNAVAILABLE);
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void performLoginClick() {
        // No login page is ever open here.
    }

    public void finishAuthActivity() {
        // No login page is ever open here.
    }
}
