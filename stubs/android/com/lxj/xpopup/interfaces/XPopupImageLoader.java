// Stand-in for XPopup (com.lxj:xpopup), written from the app's calls: how ImageViewerPopupView gets
// its images.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    /** Shows image [uri] (at [position] of the viewer's list) in [imageView]. */
    void loadImage(int position, Object uri, ImageView imageView);

    /** The image as a local file, for saving; called off the main thread. */
    File getImageFile(Context context, Object uri) throws Exception;
}
