/*
 * Glide wrappers for ImageView. Remote images and avatars share the options from create, which
 * skip the memory cache, cache everything on disk, decode as RGB_565 and turn off animation and
 * transforms. Local files bypass both caches.
 */
package com.quabevel.stickee.ext

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File

private fun create(placeId: Int, errorId: Int): RequestOptions {
    return RequestOptions()
        .priority(Priority.NORMAL)
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .format(DecodeFormat.PREFER_RGB_565)
        .placeholder(placeId)
        .error(errorId)
        .dontAnimate()
        .dontTransform()
}

fun ImageView.loadAvatar(url: Any?, @DrawableRes resId: Int = 0) {
    Glide.with(context)
        .load(url ?: "")
        .apply(create(resId, resId).centerCrop())
        .into(this)
}

fun ImageView.loadImage(url: String?) {
    Glide.with(context)
        .load(url ?: "")
        .apply(create(0, 0))
        .into(this)
}

fun ImageView.loadImage(file: File) {
    // With both caches skipped, a file changed at the same path is decoded fresh on every load.
    Glide.with(context).load(file)
        .diskCacheStrategy(DiskCacheStrategy.NONE) //no disk cache
        .skipMemoryCache(true) //no memory cache
        .into(this)
}
