package com.quabevel.stickee.ui.post

import android.widget.ImageView
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BaseAdapter
import com.quabevel.stickee.ext.loadImage
import java.io.File

/**
 * The images of a new post. An item with an empty path is the "add image" slot: it shows the
 * upload icon and no delete button.
 */
class PostReleaseAdapter(layoutId: Int) : BaseAdapter<File>(layoutId) {
    override fun convert(holder: QuickViewHolder, item: File) {
        val isAdd = item.path.isEmpty()
        holder.getView<ImageView>(R.id.iv_image).apply {
            if (isAdd) setImageResource(R.mipmap.img_post_upload) else loadImage(item)
        }
        holder.setGone(R.id.btn_delete, isAdd)
    }
}
