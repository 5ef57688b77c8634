/*
 * Binds one comment notification: the writer, the time, whether it is a comment on a post or a
 * reply to a comment, the post concerned, and the first image attached to the comment, which opens
 * in a full-screen viewer when tapped.
 */
package com.quabevel.stickee.ui.msg

import android.widget.ImageView
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BasePageAdapter
import com.quabevel.stickee.bean.MsgHistory
import com.quabevel.stickee.bean.authStatusRes
import com.quabevel.stickee.bean.avatarRes
import com.quabevel.stickee.bean.genderRes
import com.quabevel.stickee.bean.isAuthPass
import com.quabevel.stickee.ext.loadAvatar
import com.quabevel.stickee.ext.loadImage
import com.quabevel.stickee.ext.time2Format1

class MsgHistoryCommentAdapter(layoutId: Int) :
    BasePageAdapter<MsgHistory>(layoutId) {
    override fun convert(holder: QuickViewHolder, item: MsgHistory) {
        // The auth badge shows only when the user is present and isAuthPass holds. No parent
        // comment means a comment on the post itself; a parent means a reply, and only then do the
        // quoted parent text and its indicator show. The post text hides when the first file has a
        // URL, so the post shows as a picture or as text; the picture hides when files is empty or
        // null.
        holder
            .loadAvatar(R.id.iv_avatar, item.user?.avatar, item.user.avatarRes)
            .setImageResource(R.id.iv_status,item.user.authStatusRes)
            .setGone(R.id.iv_status, !(item.user?.run { isAuthPass } == true))
            .setText(R.id.tv_nickname, item.user?.nickName)
            .setImageResource(R.id.iv_gender, item.user.genderRes)
            .setText(R.id.tv_time, item.createAt.time2Format1())
            .setText(
                R.id.tv_type,
                if (item.comment?.parent == null) "评论了你：" else "回复了你："
            )
            .setText(R.id.tv_content, item.comment?.content)
            .setText(R.id.tv_anchor_comment, item.comment?.parent?.content)
            .setGone(R.id.fl_indicator, item.comment?.parent == null)
            .setGone(R.id.tv_anchor_comment, item.comment?.parent == null)
            .setText(R.id.tv_content_post, item.post?.content)
            .loadImage(R.id.iv_image_post, item.post?.files?.firstOrNull()?.url ?: "")
            .setGone(R.id.tv_content_post, item.post?.files?.firstOrNull()?.url.isNullOrEmpty().not())
            .setGone(R.id.iv_image_post, item.post?.files?.isEmpty() ?: true)

        holder.itemView.findViewById<ImageView>(R.id.comment_image)!!.apply {
            // Only the first of the comment's urls is shown and opened, and the viewer hides its
            // save button.
            loadImage(item.comment?.urls?.firstOrNull())
            this.click {
                XPopup.Builder(this.context).asCustom(
                    ImageViewerPopupView(context).isShowSaveButton(false)
                        .setImageUrls(listOf(item.comment?.urls?.firstOrNull()))
                        .setXPopupImageLoader(SmartGlideImageLoader())
                ).show()
            }
        }
    }
}
