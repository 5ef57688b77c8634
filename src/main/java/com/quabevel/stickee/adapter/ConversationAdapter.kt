package com.quabevel.stickee.adapter

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BaseAdapter
import com.quabevel.stickee.ext.loadAvatar
import com.quabevel.stickee.im.formatContent
import com.quabevel.stickee.im.getAuthStatusRes
import com.quabevel.stickee.im.getAvatarRes
import com.quabevel.stickee.im.getGenderRes
import com.quabevel.stickee.im.isAuthPass
import com.quabevel.stickee.im.timeStr
import com.quabevel.stickee.im.user

/**
 * The Messages tab's conversations: the other account's profile (IMClient.userMap), the last
 * message and its time, and a dot while there are unread messages. The row's tv_delete lies past
 * its right edge, shown by SlideRecyclerView.
 */
class ConversationAdapter : BaseAdapter<V2NIMConversation>(R.layout.item_message_conversation_recycler) {
    override fun convert(holder: QuickViewHolder, item: V2NIMConversation) {
        val user = item.user
        holder.loadAvatar(R.id.iv_avatar, user?.avatar, user.getAvatarRes())
            .setText(R.id.tv_nickname, user?.name)
            .setImageResource(R.id.iv_gender, user.getGenderRes())
            .setGone(R.id.iv_gender, user.getGenderRes() == 0)
            .setImageResource(R.id.iv_status, user.getAuthStatusRes())
            .setGone(R.id.iv_status, user?.isAuthPass() != true)
            .setText(R.id.tv_time, item.timeStr)
            .setText(R.id.tv_content, item.formatContent)
            .setGone(R.id.tv_dot, item.unreadCount == 0)
    }
}
