// Stand-in for the Shanyan one-key (carrier) login SDK (not served by the registry): the login page
// settings; there is no login page here, so the builder only accepts them.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class ShanYanUIConfig {
    private ShanYanUIConfig() {
    }

    public static class Builder {
        /**
         * Each setter drops its arguments and returns the same builder, so a built config carries
         * no settings; the SDK's builder stores them for its login page.
         */
        public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY, boolean isBottom) {
            return this;
        }

        public Builder setLogoHidden(boolean v) {
            return this;
        }

        public Builder setLogoImgPath(Drawable v) {
            return this;
        }

        public Builder setLogoWidth(int v) {
            return this;
        }

        public Builder setLogoHeight(int v) {
            return this;
        }

        public Builder setLogoOffsetY(int v) {
            return this;
        }

        public Builder setNavText(String v) {
            return this;
        }

        public Builder setNavReturnImgHidden(boolean v) {
            return this;
        }

        public Builder setAuthBGImgPath(Drawable v) {
            return this;
        }

        public Builder setAuthBgVideoPath(String v) {
            return this;
        }

        public Builder setNumFieldOffsetY(int v) {
            return this;
        }

        public Builder setNumberSize(int v) {
            return this;
        }

        public Builder setNumberBold(boolean v) {
            return this;
        }

        public Builder setSloganHidden(boolean v) {
            return this;
        }

        public Builder setLogBtnImgPath(Drawable v) {
            return this;
        }

        public Builder setLogBtnTextBold(boolean v) {
            return this;
        }

        public Builder setLogBtnTextSize(int v) {
            return this;
        }

        public Builder setLogBtnTextColor(int v) {
            return this;
        }

        public Builder setLogBtnWidth(int v) {
            return this;
        }

        public Builder setLogBtnHeight(int v) {
            return this;
        }

        public Builder setLogBtnOffsetY(int v) {
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int v) {
            return this;
        }

        public Builder setPrivacyOffsetX(int v) {
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public Builder setCheckBoxTipDisable(boolean v) {
            return this;
        }

        public Builder setUncheckedImgPath(Drawable v) {
            return this;
        }

        public Builder setCheckedImgPath(Drawable v) {
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean v) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            return this;
        }

        public Builder setPrivacyTextBold(boolean v) {
            return this;
        }

        public Builder setPrivacyState(boolean v) {
            return this;
        }

        public Builder setRelativeCustomView(View view, boolean finishFlag, int left, int top, int right, int bottom, ShanYanCustomInterface listener) {
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
