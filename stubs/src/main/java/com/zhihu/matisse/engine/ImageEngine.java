// Stand-in for the Matisse image picker (com.zhihu.matisse), which the registry does not serve.
// The thumbnail loader a pick is given. The stand-in shows the system's picker, which draws its own
// thumbnails, so the engine has no work here.
package com.zhihu.matisse.engine;

/**
 * Has none of Matisse's image-loading methods.
 */
public interface ImageEngine {
}
