// Stand-in for the Matisse image picker (com.zhihu.matisse), which the registry does not serve.
// Where a photo taken from the picker is written: a public or app-private Pictures folder, shared
// with the camera through the FileProvider of the given authority.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
