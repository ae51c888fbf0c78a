// Stand-in for the Matisse image picker (com.zhihu.matisse), which the registry does not serve.
// The library's resource ids that the app names; the style lives in the app's resources.
package com.zhihu.matisse;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int Matisse_Dracula = com.prirovio.fundesktopcomponent.R.style.Matisse_Dracula;

        private style() {
        }
    }
}
