// Stand-in for the Matisse image picker (com.zhihu.matisse), which the registry does not serve.
// The Glide thumbnail loader the app names (see ImageEngine: the system picker draws the thumbnails).
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Empty here; Matisse's version loads images through Glide.
 */
public class GlideEngine implements ImageEngine {
}
