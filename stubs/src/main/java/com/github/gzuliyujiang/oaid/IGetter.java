// Stand-in for the Android_CN_OAID library (not served by the registry): only the members the app calls.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
