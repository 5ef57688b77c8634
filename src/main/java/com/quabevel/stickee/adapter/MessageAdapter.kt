/*
 * Binds instant-messaging messages into a list with three row layouts (sent, received and tip),
 * picked per item from its message type and sender. Sent and received rows share convert, which
 * fills the avatar, time label, and either the text or the image. Sent rows also show sending and
 * failure indicators, which resetStatus refreshes through a payload-only rebind. Tip rows turn two
 * fixed notices into text with a tappable link to an auth screen. setPageData replaces or appends
 * pages and sets the helper's trailing load state, and the time label depends on each item's gap
 * to the following item.
 */
package com.quabevel.stickee.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.nimlib.sdk.v2.message.attachment.V2NIMMessageImageAttachment
import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageType
import com.netease.nimlib.sdk.v2.user.V2NIMUser
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.MultiItemAdapter
import com.quabevel.stickee.ext.getCurrentFragment
import com.quabevel.stickee.ext.loadAvatar
import com.quabevel.stickee.ext.setVisible
import com.quabevel.stickee.ext.time2Format1
import com.quabevel.stickee.im.IMClient
import com.quabevel.stickee.im.getAvatarRes
import com.quabevel.stickee.im.isFailed
import com.quabevel.stickee.im.isSending
import com.quabevel.stickee.im.isText
import kotlin.collections.listOf
import kotlin.text.indexOf

/**
 * Items are V2NIMMessage objects held by the base adapter; each position uses one of the three row
 * types registered in init, and isShowTime, resetStatus and setPageData all read the same items
 * list.
 */
class MessageAdapter : BaseMultiItemAdapter<V2NIMMessage>() {
    /**
     * View-type keys passed to addItemType and returned by onItemViewType; they only need to be
     * distinct from each other.
     */
    companion object {
        const val SEND_TYPE = 1
        const val RECEIVED_TYPE = 2
        const val TIPS_TYPE = 3
    }

    init {
        addItemType(
            SEND_TYPE,
            object : MultiItemAdapter<V2NIMMessage>(R.layout.item_message_send_recycler) {
                // Full bind for a sent row: convert fills the shared content, then the progress
                // bar shows only while sending and iv_failed only on failure. Image messages move
                // the failure mark to iv_failed2 instead.
                override fun onBind(holder: QuickViewHolder, position: Int, item: V2NIMMessage?) {
                    item?.let {
                        convert(holder, it)
                        holder.setGone(R.id.pb_loading, !it.isSending()).setGone(
                            R.id.iv_failed, !it.isFailed()
                        ).setGone(R.id.iv_failed2, true)
                        if (it.messageType == V2NIMMessageType.V2NIM_MESSAGE_TYPE_IMAGE) {
                            holder.setGone(R.id.iv_failed, true)
                                .setGone(R.id.iv_failed2, !it.isFailed())
                        }
                    }
                }

                // Payload bind, reached through notifyItemChanged with a payload such as the one
                // from resetStatus; it skips convert, so the image and avatar are not reloaded and
                // only the status indicators follow the message's current state.
                override fun onBind(
                    holder: QuickViewHolder,
                    position: Int,
                    item: V2NIMMessage?,
                    payloads: List<Any>
                ) {
                    item?.let {
                        holder.setGone(R.id.pb_loading, !it.isSending())
                            .setGone(R.id.iv_failed, !it.isFailed())
                            .setGone(R.id.iv_failed, !it.isFailed())
                        if (it.messageType == V2NIMMessageType.V2NIM_MESSAGE_TYPE_IMAGE) {
                            holder.setGone(R.id.iv_failed, true)
                                .setGone(R.id.iv_failed2, !it.isFailed())
                        }
                    }
                }
            })
        addItemType(
            RECEIVED_TYPE,
            object : MultiItemAdapter<V2NIMMessage>(R.layout.item_message_received_recycler) {
                // Received rows have no status indicators, so only the shared content is bound.
                override fun onBind(holder: QuickViewHolder, position: Int, item: V2NIMMessage?) {
                    item?.let {
                        convert(holder, it)
                    }
                }
            })
        addItemType(
            TIPS_TYPE,
            object : MultiItemAdapter<V2NIMMessage>(R.layout.item_message_tips_recycler) {
                override fun onBind(holder: QuickViewHolder, position: Int, item: V2NIMMessage?) {
                    item?.let {
                        // Exact text match: only these two notices get a link, and any other tip
                        // text goes to the else branch unchanged.
                        if (it.text == "未认证用户收到对方回复之前，\n只能发送一条信息。前往认证") {
                            val view: AppCompatTextView = holder.itemView.findViewById(R.id.tv_tips)
                            val spannableString = SpannableString("未认证用户收到对方回复之前，\n只能发送一条信息。前往认证")
                            // The link covers the trailing four-character phrase, so the span runs
                            // from its index to index + 4.
                            val start = "未认证用户收到对方回复之前，\n只能发送一条信息。前往认证".indexOf("前往认证")
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.isUnderlineText = true
                                    ds.color = Color.BLUE
                                }

                                // Navigation depends on getCurrentFragment; when it yields null,
                                // the tap does nothing.
                                override fun onClick(widget: View) {
                                    holder.itemView.context.getCurrentFragment()
                                        ?.navigate(R.id.action_global_to_my_auth_v2_fragment)
                                }
                            }, start, start + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            view.text = spannableString
                            // LinkMovementMethod is what delivers taps to the ClickableSpan;
                            // without it the text is styled but does not respond.
                            view.movementMethod = LinkMovementMethod.getInstance()
                        } else if (it.text == "未认证用户每天只能给两位陌生人发消息，\n今日已达上限。前往认证") {
                            val view: AppCompatTextView = holder.itemView.findViewById(R.id.tv_tips)
                            val spannableString =
                                SpannableString("未认证用户每天只能给两位陌生人发消息，\n今日已达上限。前往认证")
                            val start = "未认证用户每天只能给两位陌生人发消息，\n今日已达上限。前往认证".indexOf("前往认证")
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.isUnderlineText = true
                                    ds.color = Color.BLUE
                                }

                                override fun onClick(widget: View) {
                                    holder.itemView.context.getCurrentFragment()
                                        ?.navigate(
                                            R.id.action_global_to_my_auth_v2_fragment
                                        )
                                }
                            }, start, start + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            view.text = spannableString
                            view.movementMethod = LinkMovementMethod.getInstance()
                        } else {
                            // Setting plain text also drops any link span that a recycled view
                            // kept from an earlier notice.
                            holder.setText(R.id.tv_tips, it.text)
                        }
                    }
                }
            })
        onItemViewType { position, list ->
            val data = list[position]
            // The tip check comes first, so a tip is shown as a tip row whether or not isSelf is
            // set; other messages split by sender.
            when {
                data.messageType == V2NIMMessageType.V2NIM_MESSAGE_TYPE_TIPS -> TIPS_TYPE
                data.isSelf -> SEND_TYPE
                else -> RECEIVED_TYPE
            }
        }

    }


    /**
     * Decides whether position shows its time label. For example, a createTime of 1,000,000
     * against 300,000 for the next item gives 700,000 > 600,000, so the label shows; a gap of
     * 600,000 or less, or a next item that is newer, hides it.
     */
    private fun isShowTime(position: Int): Boolean {
        // 如果是最后item，肯定要显示
        if (position == itemCount - 1) {
            return true
        }
        val msg: V2NIMMessage = items[position]
        val msgNext: V2NIMMessage = items[position + 1]
        // 与下一条消息间隔超过10分钟才显示时间
        return msg.createTime - msgNext.createTime > 10 * 60 * 1000
    }
    /**
     * Binds the fields shared by the sent and received layouts. Both layouts must contain tv_image
     * and tv_content, while the two frame layouts are looked up as nullable and may be absent.
     */
    private fun convert(holder: QuickViewHolder, item: V2NIMMessage) {
        // Sender profile comes from the IM client's cache; when it is missing, the avatar URL is
        // null and getAvatarRes is called on the null user for the default resource.
        val user = IMClient.userMap[item.senderId]
        val imageView: ImageView = holder.itemView.findViewById(R.id.tv_image)
        val textView: AppCompatTextView = holder.itemView.findViewById(R.id.tv_content)
        val frameLayout: ShapeFrameLayout? = holder.itemView.findViewById(R.id.fl_content)
        val frameLayout2: ShapeFrameLayout? = holder.itemView.findViewById(R.id.shapeFrameLayout2)
        if (item.messageType == V2NIMMessageType.V2NIM_MESSAGE_TYPE_IMAGE) {
            imageView.setVisible(true)
            textView.setVisible(false)
            // The cast assumes every image-type message carries an image attachment; any other
            // attachment throws ClassCastException here.
            val attachment = item.attachment as V2NIMMessageImageAttachment
            // Falls back to the attachment path when no url is set, and the viewer below shows
            // that same value.
            val url = attachment.url ?: attachment.path
            Glide.with(holder.itemView).load(url).into(imageView)
            // A tap opens an XPopup image viewer holding this single image, with its save button
            // hidden.
            imageView.click {
                XPopup.Builder(context).asCustom(
                    ImageViewerPopupView(context).isShowSaveButton(false).setImageUrls(listOf(url))
                        .setXPopupImageLoader(SmartGlideImageLoader())
                ).show()
            }
            // Visibility is set in both branches because rows are recycled between image and text
            // messages.
            frameLayout?.setVisible(false)
            frameLayout2?.setVisible(false)
        } else {
            imageView.setVisible(false)
            textView.setVisible(true)
            frameLayout?.setVisible(true)
            frameLayout2?.setVisible(true)

        }
        // createTime is in milliseconds; dividing by 1000 gives seconds for time2Format1, so
        // 90,500 becomes 90.
        holder.setText(R.id.tv_time, (item.createTime / 1000).toInt().time2Format1())
            .setGone(R.id.tv_time, !(isShowTime(holder.bindingAdapterPosition)))
            .loadAvatar(R.id.iv_avatar, user?.avatar, user.getAvatarRes()).setText(
                R.id.tv_content, item.text
            ).setGone(R.id.cl_text_container, !item.isText())
            .setGone(R.id.cl_text_container, !item.isText())
    }

    /**
     * Finds the message by equality in the current items; if it is absent nothing happens,
     * otherwise the "reset_status" payload sends the row to the payload bind.
     */
    fun resetStatus(message: V2NIMMessage) {
        val index = items.indexOf(message)
        if (index >= 0) {
            notifyItemChanged(index, "reset_status")
        }
    }

    fun setPageData(
        isFirstPage: Boolean,
        pageSize: Int,
        data: List<V2NIMMessage>,
        helper: QuickAdapterHelper
    ) {
        // The first page replaces the list and later pages are appended at the end, so the caller
        // must pass pages in display order.
        if (isFirstPage) {
            submitList(data)
        } else {
            addAll(data)
        }
        // This is checked after the list changes. With pageSize 20, getting 12 items gives None
        // and ends paging, while getting 20 gives NotLoading(false), so the helper may request
        // another page; an empty list also gives None.
        val loadState = if (itemCount == 0 || data.size < pageSize) {
            LoadState.None
        } else {
            LoadState.NotLoading(false)
        }
        helper.trailingLoadState = loadState
    }
}
