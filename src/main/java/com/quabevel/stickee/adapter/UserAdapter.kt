/*
 * Binds a paged list of users, each row showing an avatar, a verification badge, a nickname, a
 * gender, a follow button, an optional ID and up to three tags. The full bind sets every view. A
 * bind with the follow_change payload redraws only the follow button, so callers can flip isFollow
 * and notify with that payload without rebinding the rest of the row.
 */
package com.quabevel.stickee.adapter

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout
import com.dortarix.basejetpack.widget.shape.SuperTextView
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BasePageAdapter
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.bean.authStatusRes
import com.quabevel.stickee.bean.avatarRes
import com.quabevel.stickee.bean.genderRes
import com.quabevel.stickee.bean.schoolYearStr
import com.quabevel.stickee.bean.tagBgColor1
import com.quabevel.stickee.bean.tagTextColor
import com.quabevel.stickee.bean.isAuthPass
import com.quabevel.stickee.ext.checkEmpty
import com.quabevel.stickee.ext.loadAvatar
import com.quabevel.stickee.ext.setGradient

/**
 * 通用用户列表适配器
 */
class UserAdapter(
    private val goneId: Boolean = true,
    private val isFans: Boolean = false,
) : BasePageAdapter<UserInfo>(R.layout.item_simple_user_recycler) {

    override fun convert(holder: QuickViewHolder, item: UserInfo) {
        // Each setter returns the holder, so the whole row is bound as one chain.
        holder.loadAvatar(R.id.iv_avatar, item.avatar, item.avatarRes)//设置头像
            .setImageResource(R.id.iv_status, item.authStatusRes)//设置认证状态图标
            .setGone(R.id.iv_status, !item.isAuthPass)//是否隐藏认证图标
            .setText(R.id.tv_nickname, item.nickName)//设置昵称
            .setImageResource(R.id.iv_gender, item.genderRes)//设置性别图标
            .apply {
                // The first argument is true when the user is not yet followed. isFans only swaps
                // the label resource used for that unfollowed state.
                getView<ShapeFrameLayout>(R.id.btn_follow).setGradient(!item.isFollow, if (isFans) R.string.follow2 else R.string.follow, R.string.followed)//设置关注按钮
            }
            .setText(R.id.tv_no, "ID:" + item.accountId).setGone(R.id.tv_no, goneId)//设置ID
            .let {
                //判断并显示标签
                val list = listOf(
                    item.universityEnName,
                    item.professionalName,
                    item.schoolYearStr)
                    .filter { tag -> !tag.isNullOrEmpty() }
                // Tags fill the slots in order after null or empty values are dropped. Example: no
                // university name, a major and a year give tag1 the major, tag2 the year and tag3
                // null text.
                it.getView<SuperTextView>(R.id.tv_tag1).apply {
                    setTextNormalColor(item.tagTextColor)
                    shapeHelper.setSelectorNormalColor(item.tagBgColor1).apply()
                    text = list.getOrNull(0)
                    checkEmpty()
                }
                it.getView<SuperTextView>(R.id.tv_tag2).apply {
                    setTextNormalColor(item.tagTextColor)
                    shapeHelper.setSelectorNormalColor(item.tagBgColor1).apply()
                    text = list.getOrNull(1)
                    checkEmpty()
                }

                it.getView<SuperTextView>(R.id.tv_tag3).apply {
                    setTextNormalColor(item.tagTextColor)
                    shapeHelper.setSelectorNormalColor(item.tagBgColor1).apply()
                    text = list.getOrNull(2)
                    checkEmpty()
                }
            }
    }

    //只会改变关注按钮状态
    override fun convert(holder: QuickViewHolder, item: UserInfo, payload: Any) {
        // Any other payload leaves the row as it is.
        if (payload == "follow_change") {
            holder.getView<ShapeFrameLayout>(R.id.btn_follow).setGradient(!item.isFollow, if (isFans) R.string.follow2 else R.string.follow, R.string.followed)//设置关注按钮
        }
    }
}
