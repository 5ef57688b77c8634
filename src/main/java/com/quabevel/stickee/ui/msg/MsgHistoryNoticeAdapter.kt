/*
 * Binds one notice row: its title, its content and its creation time formatted by time2Format1,
 * with no click handling attached.
 */
package com.quabevel.stickee.ui.msg

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BasePageAdapter
import com.quabevel.stickee.bean.MsgHistory
import com.quabevel.stickee.ext.time2Format1

class MsgHistoryNoticeAdapter(layoutId: Int) :
    BasePageAdapter<MsgHistory>(layoutId) {
    override fun convert(holder: QuickViewHolder, item: MsgHistory) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_content,item.content)
            .setText(R.id.tv_time, item.createAt.time2Format1())
    }
}
