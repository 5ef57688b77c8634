/*
 * Displays top-level comments and their replies in one flat list and keeps replies next to their
 * parent as comments are paged in, inserted or removed. Each row picks one of two layouts by
 * whether its parentId is empty, and each layout fills its views from the Comment fields. Like
 * changes are sent with a payload, so the payload bind refreshes only the like count and icon.
 * setPageData must run for each loaded page so the given QuickAdapterHelper's trailing load state
 * tracks whether more pages exist.
 */
package com.quabevel.stickee.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.toBoolean
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.MultiItemAdapter
import com.quabevel.stickee.bean.Comment
import com.quabevel.stickee.bean.avatarRes
import com.quabevel.stickee.bean.genderRes
import com.quabevel.stickee.bean.nameTextColor
import com.quabevel.stickee.bean.toBigString
import com.quabevel.stickee.ext.loadAvatar
import com.quabevel.stickee.ext.setVisible
import com.quabevel.stickee.ext.time2Format1
import com.quabevel.stickee.widget.SuperImageView

/**
 * authorId is passed to transCommentName for every displayed name; changing it affects only rows
 * bound afterwards.
 */
class CommentAdapter(var authorId: String = "") :
    BaseMultiItemAdapter<Comment>() {

    companion object {
        private const val FIRST = 1
        private const val SECOND = 2
    }

    init {
        // Top-level layout: avatar, gender, floor number built from sort, time, address, like and
        // reply counts; the content text is hidden when empty.
        addItemType(FIRST, object : MultiItemAdapter<Comment>(R.layout.item_post_comment_first_recycler) {
            override fun onBind(holder: QuickViewHolder, position: Int, item: Comment?) {
                val image: SuperImageView = holder.itemView.findViewById(R.id.image)
                item?.let {
                    holder.loadAvatar(R.id.iv_avatar, it.user.avatar, it.user.avatarRes)
                        .setText(R.id.tv_nickname, it.user.transCommentName(authorId))
                        .setImageResource(R.id.iv_gender, it.user.genderRes)
                        .setText(R.id.tv_num,"${it.sort}楼")
                        .setText(R.id.tv_content,it.content)
                        .setText(R.id.tv_time,it.createAt.time2Format1())
                        .setText(R.id.tv_address,it.address)
                        .setText(R.id.tv_like,it.likeNum.toBigString())
                        .setImageResource(R.id.iv_like,if (it.isMyLike.toBoolean()) R.mipmap.ic_like_selected else R.mipmap.ic_like_normal)
                        .setText(R.id.tv_comment,it.replyNum.toBigString())
                        .setGone(R.id.tv_content,it.content.isEmpty())
                    // When urls has entries, only its first entry is loaded and previewed. A null
                    // or empty list hides the image.
                    if (!it.urls.isNullOrEmpty()) {
                        image.setVisible(true)
                        Glide.with(holder.itemView).load(it.urls!![0]).into(image)
                        image.click{ _ ->
                            XPopup.Builder(context)
                                .asCustom(
                                    ImageViewerPopupView(context)
                                        .isShowSaveButton(false)
                                        .setImageUrls(listOf(it.urls!![0]))
                                        .setXPopupImageLoader(SmartGlideImageLoader())
                                )
                                .show()
                        }
                    }else{
                        // Hiding is needed because holders are recycled: without it a row that
                        // earlier showed an image would keep showing it.
                        image.setVisible(false)
                    }
                }
            }

            // Runs when a bind carries payloads and refreshes only the like views through convert
            // instead of rebinding the whole row.
            override fun onBind(
                holder: QuickViewHolder,
                position: Int,
                item: Comment?,
                payloads: List<Any>
            ) {
                item?.let { convert(holder,it, payloads.firstOrNull()?:"") }
            }
        })

        // Reply layout: shows who replied to whom, each name in that user's colour, and shows the
        // more button only when hasMore is true.
        addItemType(SECOND, object : MultiItemAdapter<Comment>(R.layout.item_post_comment_second_recycler) {

            override fun onBind(holder: QuickViewHolder, position: Int, item: Comment?) {
                  val image: SuperImageView = holder.itemView.findViewById(R.id.image)
                  item?.let {
                    holder.setText(R.id.tv_name_author, it.user.transCommentName(authorId))
                        .setTextColor(R.id.tv_name_author, it.user.nameTextColor)
                        .setText(R.id.tv_name_reply, it.beRepliedUser.transCommentName(authorId))
                        .setTextColor(R.id.tv_name_reply,it.beRepliedUser.nameTextColor)
                        .setText(R.id.tv_time,it.createAt.time2Format1())
                        .setText(R.id.tv_content,it.content)
                        .setGone(R.id.btn_more,!it.hasMore)
                        .setGone(R.id.tv_content,it.content.isEmpty())
                    if (!it.urls.isNullOrEmpty()) {
                        image.setVisible(true)
                        Glide.with(holder.itemView).load(it.urls!![0]).into(image)
                        image.click{ _ ->
                            XPopup.Builder(context)
                                .asCustom(
                                    ImageViewerPopupView(context)
                                        .isShowSaveButton(false)
                                        .setImageUrls(listOf(it.urls!![0]))
                                        .setXPopupImageLoader(SmartGlideImageLoader())
                                )
                                .show()
                        }
                    }else{
                        image.setVisible(false)
                    }
                }
            }

            override fun onBind(
                holder: QuickViewHolder,
                position: Int,
                item: Comment?,
                payloads: List<Any>
            ) {
                item?.let { convert(holder, it,payloads.firstOrNull()?:"") }
            }
        })
        // Rows with a null or empty parentId are top-level (FIRST); any other value marks a reply
        // (SECOND).
        onItemViewType { position, list -> 
            if (list[position].parentId.isNullOrEmpty()) FIRST else SECOND
        }
    }

    /**
     * Sets only the like count and the selected or normal like icon; t is cast with as?, so
     * anything that is not a Comment changes nothing.
     */
    private fun convert(holder: QuickViewHolder, t: Any,payResIds:Any) {
        (t as? Comment)?.let {
            holder.setText(R.id.tv_like,it.likeNum.toBigString())
                .setImageResource(R.id.iv_like,if (it.isMyLike.toBoolean()) R.mipmap.ic_like_selected else R.mipmap.ic_like_normal)
        }
    }

    /**
     * A first page replaces the list and later pages are appended. The load state becomes None
     * when the adapter is empty, otherwise NotLoading with end reached when the page came back
     * short: pageSize 20 with 12 items gives true, 20 items gives false and allows another load.
     */
    fun setPageData(
        isFirstPage: Boolean,
        pageSize: Int,
        data: MutableList<Comment>,
        helper: QuickAdapterHelper
    ) {
        if (isFirstPage) {
            submitList(data)
        } else {
            addAll(data)
        }
        helper.trailingLoadState =
            if (itemCount == 0) LoadState.None else LoadState.NotLoading(data.size < pageSize)
    }

    fun insertComment(item:Comment) {
        if (item.parentId.isNullOrEmpty()) {
            add(0,item)
        } else {
            /**
             *  插在同一父评论的最后一条回复之后，没有回复则插在父评论之后
             */
            val lastFixedIndex = items.indexOfLast { it.parentId == item.parentId }
            // Example: parent at 4 with replies at 5 and 6 puts the new reply at 7; with no
            // replies yet, the else branch puts it at 5. If the parent is not in the list either,
            // nothing is added.
            if (lastFixedIndex >= 0) {
                add(lastFixedIndex + 1,item)
            } else {
                val fixIndex = items.indexOfFirst { it.id == item.parentId }
                if (fixIndex >= 0) {
                    add(fixIndex + 1,item)
                }
            }
        }
    }

    /**
     * The first entry must already be in the list (matched with ==); it is removed from the
     * caller's list, rebound in place, and the rest are inserted right after it. An empty list
     * throws from removeAt, and an unmatched first entry adds nothing.
     */
    fun insertComments(list:MutableList<Comment>) {
        val preComment = list.removeAt(0)
        val preIndex = items.indexOfFirst { it==preComment }
        if (preIndex > -1) {
            notifyItemChanged(preIndex)
            addAll(preIndex+1, list)
        }

    }
    /**
     * A top-level comment is removed together with all directly following replies; a reply is
     * removed alone. When the removed comment had hasMore set, the row before it is marked hasMore
     * and returned, otherwise null.
     */
    fun removeById(id: String):Comment? {
        val index = items.indexOfFirst { id == it.id }
        if (index >= 0) {
            val comment = items[index]
            val range = if (comment.parentId.isNullOrEmpty()) {
                var fixIndex = index
                // Walks forward while the next row has a non-empty parentId, stopping at the last
                // index or the next top-level row: top-level at 3, replies at 4 and 5, top-level
                // at 6 gives the range 3..5.
                while (fixIndex != itemCount-1) {
                    val preComment = items.getOrNull(fixIndex+1)
                    if (preComment != null && preComment.parentId.isNullOrEmpty()==false && preComment.parentId!!.length>0) {
                        fixIndex ++
                    }else {
                        break
                    }
                }
                index..fixIndex

            } else index..index
            removeAtRange(range)
            // After removal, index-1 is the row that came just before the removed range.
            if (comment.hasMore) {
                items[index-1].hasMore = true
                return items[index-1]
            }
        }
        return null
    }
    /**
     * Updates the model's like state, then notifies with a payload so only the like views are
     * redrawn; an unknown or null id does nothing.
     */
    fun reLiked(id: String?,isLike:Boolean) {
        val index = items.indexOfFirst { it.id == id }
        if (index >= 0) {
            items[index].reLiked(isLike)
            notifyItemChanged(index,"like_change")
        }
    }
}
