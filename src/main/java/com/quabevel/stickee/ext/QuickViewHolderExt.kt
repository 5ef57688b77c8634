/*
 * Chainable QuickViewHolder helpers that find an image view by id, load it through the ImageView
 * extensions, and return the holder for further calls.
 */
package com.quabevel.stickee.ext

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter4.viewholder.QuickViewHolder

fun QuickViewHolder.loadRatioImage(resId:Int,url: String?,ratio:String) :QuickViewHolder{
    var root =  getView<AppCompatImageView>(resId)
    // The cast throws unless the view's parent is a ConstraintLayout; ratio uses
    // ConstraintLayout's dimensionRatio form, such as "16:9".
    var layoutparams = root.layoutParams as ConstraintLayout.LayoutParams
    layoutparams.dimensionRatio = ratio
    root.loadImage(url)
    return this
}

fun QuickViewHolder.loadImage(resId:Int,url: String?) :QuickViewHolder{
    getView<ImageView>(resId).loadImage(url)
    return this
}

fun QuickViewHolder.loadAvatar(resId:Int,url: Any?, @DrawableRes drawableRes: Int = 0) :QuickViewHolder{
    // With the default of 0, loadAvatar gets no placeholder or error drawable.
    getView<ImageView>(resId).loadAvatar(url, drawableRes)
    return this
}
