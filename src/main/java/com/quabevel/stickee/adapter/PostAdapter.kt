/*
 * Binds each Post into the item_simple_post_recycler row for a feed whose variant is fixed by the
 * constructor's type, compared against PostType values. The full convert sets the author block,
 * pin badge, buttons, times, counters, images, topics and the expandable content from the post and
 * the variant. The payload convert refreshes only the follow or like views. Several visibility
 * rules are written more than once in one bind, and the last write wins, so the order of steps
 * inside convert decides what shows.
 */
package com.quabevel.stickee.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout
import com.google.android.flexbox.FlexboxLayout
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BasePageAdapter
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.bean.enum_.PostType
import com.quabevel.stickee.bean.authStatusRes
import com.quabevel.stickee.bean.avatarRes
import com.quabevel.stickee.bean.followStr
import com.quabevel.stickee.bean.genderRes
import com.quabevel.stickee.bean.likeRes
import com.quabevel.stickee.bean.isAuthPass
import com.quabevel.stickee.bean.toBigString
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.ext.setGradient
import com.quabevel.stickee.ext.time2Format2
import com.quabevel.stickee.ext.setImages
import com.quabevel.stickee.ext.setTopics
import com.quabevel.stickee.ext.loadAvatar

/**
 * @param type 列表类型，取值见 [PostType]
 */
class PostAdapter(
    private val type: Int = 0,
    private val listener: View.OnClickListener? = null
) : BasePageAdapter<Post>(R.layout.item_simple_post_recycler) {

    /**
     * True for the SELF and OTHER variants, which hide the author block, pin badge, verification
     * icon, chat and follow buttons.
     */
    private fun isUser(): Boolean {
        return type == PostType.SELF.value || type == PostType.OTHER.value
    }

    private fun isSelf(): Boolean {
        return type == PostType.SELF.value
    }

    override fun convert(holder: QuickViewHolder, item: Post) {
        // The bottom time view is filled and then always hidden. btn_transfer uses setVisible, so
        // in the SELF variant it turns invisible but keeps its layout space, unlike the setGone
        // calls around it.
        holder.setGone(R.id.group_user_info, isUser())
            .setGone(R.id.tv_top, isUser() || !item.isTop)
            .loadAvatar(R.id.iv_avatar, item.user.avatar, item.user.avatarRes)
            .setImageResource(R.id.iv_status, item.user.authStatusRes)
            .setGone(R.id.iv_status, isUser() || !item.user.isAuthPass)
            .setText(R.id.tv_nickname, item.user.nickName)
            .setImageResource(R.id.iv_gender, item.user.genderRes)
            .setText(R.id.tv_time, item.createAt.time2Format2())
            .setText(R.id.tv_time_bot, item.createAt.time2Format2())
            .setGone(R.id.tv_time_bot, true)
            .setText(R.id.tv_address, item.address)
            .setImageResource(R.id.iv_like, item.likeRes)
            .setText(R.id.tv_like, item.likeNum.toBigString())
            .setText(R.id.tv_comment, item.commentNum.toBigString())
            .setVisible(R.id.btn_transfer, (!isSelf()))
            .setGone(R.id.btn_more, !isSelf())
            .setText(R.id.tv_follow, item.user.followStr)
            .setGone(R.id.btn_chat, isUser() || GlobalCache.isSelf(item.user.accountId))
            .setGone(R.id.btn_follow, isUser() || GlobalCache.isSelf(item.user.accountId))
            .setGone(R.id.un_layout, !isSelf())
            .setText(R.id.un_time, item.createAt.time2Format2())
        // into() on the same ImageView replaces any earlier request on it, so a recycled row does
        // not keep the previous post's logo.
        val unIcon = holder.itemView.findViewById<ImageView>(R.id.un_icon)
        Glide.with(holder.itemView)
            .load(item.universityLogo)
            .into(unIcon)

        // type cannot change after construction, so this SELF-only padding never reaches a holder
        // used by another variant.
        if (isSelf()) {
            holder.getView<ExpandableTextView>(R.id.tv_content)
                .setPadding(0, SizeUtils.dp2px(20f), 0, 0)
        }
        // Only the ALL, FOLLOW and LIKED variants pass the university logo to setContent; the rest
        // use the content-only overload.
        if (type == PostType.ALL.value || type == PostType.FOLLOW.value || type == PostType.LIKED.value) {
            holder.getView<ExpandableTextView>(R.id.tv_content)
                .apply {
                    // Expansion and clicks are off only for a pinned post outside the user
                    // variants; e.g. isTop = true in ALL gives setNeedExpend(false) and isEnabled
                    // = false.
                    if (isUser() || !item.isTop) {
                        setNeedExpend(true)
                        isEnabled = true
                    } else {
                        setNeedExpend(false)
                        isEnabled = false
                    }
                }.setContent(item.content, item.universityLogo)
        } else
            holder.getView<ExpandableTextView>(R.id.tv_content)
                .apply {
                    if (isUser() || !item.isTop) {
                        setNeedExpend(true)
                        isEnabled = true
                    } else {
                        setNeedExpend(false)
                        isEnabled = false
                    }
                }.setContent(item.content)
        holder.getView<ShapeFrameLayout>(R.id.btn_follow)
            .setGradient(!item.user.isFollow)
        holder.getView<FlexboxLayout>(R.id.mNineGridLayout)
            .setImages(item.files.toMutableList())
        holder.getView<FlexboxLayout>(R.id.fl_topic)
            .setTopics(item.topics, listener)
        // Outside the user variants this overwrites the earlier own-account check: isHidePost == 1
        // hides chat and follow, and any other value shows them, even on the viewer's own post
        // until the check below.
        if (!isUser()) {
            holder.setGone(R.id.btn_follow, item.isHidePost == 1)
            holder.setGone(R.id.btn_chat, item.isHidePost == 1)
        }
        holder.setGone(R.id.nim_icon, item.isHidePost == 0);
        // Runs after the isHidePost step so the viewer's own posts never show chat or follow.
        if (item.user.accountId == GlobalCache.account) {
            holder.setGone(R.id.btn_follow, true);
            holder.setGone(R.id.btn_chat, true);
        }

        // Overrides the isHidePost rule above: the SELF variant always hides nim_icon.
        if (isSelf()) {
            holder.setGone(R.id.nim_icon, true)
        }
    }

    /**
     * Only the two payload strings below are handled; any other payload leaves the row as it is.
     */
    override fun convert(holder: QuickViewHolder, item: Post, payload: Any) {
        if (payload == "follow_change") {
            holder.setText(R.id.tv_follow, item.user.followStr)
                .getView<ShapeFrameLayout>(R.id.btn_follow)
                .setGradient(!item.user.isFollow)
        }
        if (payload == "liked_change") {
            holder.setImageResource(R.id.iv_like, item.likeRes)
                .setText(R.id.tv_like, item.likeNum.toBigString())
        }
    }

}
