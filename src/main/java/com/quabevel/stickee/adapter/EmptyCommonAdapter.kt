/*
 * Empty-state view showing an image and a text. getFans always uses the fans placeholder image,
 * while getNotify takes any image resource; both values are set on every bind.
 */
package com.quabevel.stickee.adapter

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.EmptyAdapter

class EmptyCommonAdapter(private val text:String,private val imgId:Int): EmptyAdapter(R.layout.layout_empty_common) {
    companion object {
        fun getFans(text:String):EmptyCommonAdapter{
            return EmptyCommonAdapter(text, R.mipmap.img_empty_fans)
        }

        fun getNotify(text: String, imgId: Int): EmptyCommonAdapter {
            return EmptyCommonAdapter(text,imgId)
        }
    }
    override fun onBindViewHolder(holder: QuickViewHolder, data: Any?) {
        holder.setImageResource(R.id.iv_image, imgId)
            .setText(R.id.tv_empty, text)
    }
}
