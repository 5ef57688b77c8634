/*
 * Binds data lists onto a FlexboxLayout's existing children instead of creating views. ImageView
 * children show images and open a gallery viewer when tapped, while ViewGroup children become
 * topic chips. Children past the end of the list are hidden and cleared, so a layout can be
 * rebound with a shorter list. The whole layout is hidden when its list is empty.
 */
package com.quabevel.stickee.ext

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.forEachIndexed
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.google.android.flexbox.FlexboxLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.quabevel.stickee.bean.Image
import com.quabevel.stickee.bean.Topic
import com.quabevel.stickee.widget.GradientTextView

fun FlexboxLayout.setImages(images: MutableList<Image>) {
    applyGone(images.isEmpty())
    forEachIndexed { i, view ->
        if (view is ImageView) {
            // Visibility follows whether index i has an image; then the size checks force GONE
            // from index 3 when there are at most three images, or from index 6 when there are at
            // most six.
            view.applyVisible(i < images.size)
            if (images.size <= 3)
                view.applyGone(i >= 3)
            else if (images.size <= 6)
                view.applyGone(i >= 6)
            val img = images.getOrNull(i)
            if (img != null) {
                view.loadImage(img.url)
                view.click {
                    // The viewer starts at the tapped index i with every image url, and uses this
                    // view as its source view; the save button is turned off.
                    XPopup.Builder(context).asCustom(
                        ImageViewerPopupView(context).setSrcView(view, i)
                            .isShowSaveButton(false)
                            .setImageUrls(images.map { image -> image.url })
                            .setXPopupImageLoader(SmartGlideImageLoader())
                    ).show()
                }
            } else {
                // Clears the picture and click handler left from an earlier bind with more images.
                view.setImageResource(0)
                view.setOnClickListener(null)
            }
        }
    }
}

fun FlexboxLayout.setTopics(topics: List<Topic>, listener: View.OnClickListener? = null) {
    applyGone(topics.isEmpty())
    forEachIndexed { i, view ->
        (view as? ViewGroup)?.let { group ->
            group.setOnClickListener(listener)
            val topic = topics.getOrNull(i)
            if (topic != null) {
                group.tag = topic
                group.applyVisible()
                (group.getChildAt(0) as? GradientTextView)?.text = topic.name
            } else {
                group.applyGone()
            }
        }
    }
}
