/*
 * Backs a post detail screen and a list of the user's own comments. Each public method starts a
 * coroutine through launchOnUI, calls PostRepository, CommonRepository or the API service, and
 * posts the outcome to one of the LiveData fields for observers. Comments are stored as one flat
 * list in which each top-level comment is followed by its replies. getPostComment reads its paging
 * cursor from the current value of commentListResult, so it relies on getPostInfo or an earlier
 * page having filled that list. Mutating calls wrap the request in the BaseViewModel loading and
 * success helpers.
 */
package com.quabevel.stickee.mvvm.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Comment
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.mvvm.CommonRepository
import com.quabevel.stickee.mvvm.PostRepository
import com.quabevel.stickee.net.ApiClient
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class PostInfoViewModel @Inject constructor(
        private val mRepository: PostRepository, private val mCommonRepository: CommonRepository
) : BaseViewModel() {

    val postInfoResult = MutableLiveData<Post>()

    /**
     * Holds only the most recent page of flattened comments; each load replaces it rather than
     * appending.
     */
    val commentListResult = MutableLiveData<MutableList<Comment>>()

    val replyPostResult = MutableLiveData<Comment>()

    val deletePostReplyResult = MutableLiveData<String>()

    val replyListResult = MutableLiveData<MutableList<Comment>>()

    val selfCommentListResult = MutableLiveData<List<Comment>>()

    val deleteResult = MutableLiveData<String>()

    val likedResult = MutableLiveData<HashMap<String, Any>>()

    val followResult = MutableLiveData<HashMap<String, Any>>()

    val shareResult = MutableLiveData<Post>()



    /**
     * The post is published before the comments are requested, so observers can show the post
     * while comments are still loading. A topCommentId is sent only when non-empty; with "" or
     * null, the request holds just postId and size.
     */
    fun getPostInfo(id: String, pageSize: Int, topCommentId: String? = "") {
        launchOnUI {
            val result = mRepository.getInfo(id)
            postInfoResult.postValue(result)
            val param = hashMapOf<String, Any>("postId" to id, "size" to pageSize)
            if (!topCommentId.isNullOrEmpty()) {
                param["topCommentId"] = topCommentId
            }
            val commentList = mRepository.getCommentList(param)
            val list = mutableListOf<Comment>()
            commentList.forEach {
                list.add(it)
                it.replys.forEach { sub ->
                    sub.commentId = it.id
                    list.add(sub)
                }
                // Marks the last shown reply of a comment whose replyNum exceeds the replies
                // returned, so the list can offer a load-more row there. If replyNum exceeds the
                // count while replys is empty, nothing is marked.
                if (it.replyNum > it.replys.size) {
                    it.replys.lastOrNull()?.hasMore = true
                }
            }
            commentListResult.postValue(list)
        }
    }

    fun getPostComment(id: String, pageSize: Int) {
        launchOnUI {
            // The cursor is the last entry in the current list whose parentId is empty. Because
            // each page replaces the list, this is the last such comment of the previous page.
            val lastCommentId = commentListResult.value?.findLast { TextUtils.isEmpty(it.parentId) }
            // With no earlier list, or no entry matching, commentId is sent as an empty string.
            val param = hashMapOf<String, Any>("postId" to id, "size" to pageSize, "commentId" to (lastCommentId?.id ?: ""))
            val commentList = mRepository.getCommentList(param)
            val list = mutableListOf<Comment>()
            commentList.forEach {
                list.add(it)
                it.replys.forEach { sub ->
                    sub.commentId = it.id
                    list.add(sub)
                }
                if (it.replyNum > it.replys.size) {
                    it.replys.lastOrNull()?.hasMore = true
                }
            }
            commentListResult.postValue(list)
        }
    }

    /**
     * The address is always sent empty. finish runs after the success message and before
     * replyPostResult is posted.
     */
    fun replyPost(postId: String, beRepliedId: String, content: String, isHideReply: String, urls: MutableList<String> = mutableListOf(), finish: () -> Unit) {
        launchOnUI {
            loadLoading()
            val param = hashMapOf<String, Any>(
                    "postId" to postId,
                    "beRepliedId" to beRepliedId,
                    "content" to content,
                    "address" to "",
                    "isHideReply" to isHideReply,
                    "urls" to urls
            )
            val result = mRepository.reply(param)
            loadSuccess(R.string.success_release)
            finish()
            replyPostResult.postValue(result)
        }
    }

    fun deletePostReply(id: String) {
        launchOnUI {
            loadLoading()
            val param = hashMapOf<String, Any>("id" to id)
            mRepository.deleteReply(param)
            loadSuccess(R.string.success_delete_comment)
            // Posts the id that was passed in, not a server value, so observers can remove that
            // reply locally.
            deletePostReplyResult.postValue(id)
        }
    }

    /**
     * Loads replies after anchor under the top-level comment firstId and returns them with anchor
     * at index 0. For example, with size 10 and 10 replies returned, the posted list has 11
     * entries and the last is flagged hasMore. With 7 returned, it has 8 entries and none is
     * flagged.
     */
    fun getPostReplyList(anchor: Comment, firstId: String, size: Int = 10) {
        launchOnUI {
            val param = hashMapOf<String, Any>("commentId" to firstId, "replyId" to anchor.id, "size" to size)
            val result = mRepository.getReplyList(param).toMutableList()
            if (result.size == size) result.last().hasMore = true
            // Clears the flag on the caller's own anchor object, which is mutated in place before
            // it is added to the list.
            anchor.hasMore = false
            result.add(0, anchor)
            // Every entry, anchor included, gets firstId as its commentId.
            result.forEach {
                it.commentId = firstId
            }
            replyListResult.postValue(result)
        }
    }

    fun getSelfCommentList(pageIndex: Int, pageSize: Int, timestamp: Long) {
        launchOnUI {
            // The timestamp is passed through unchanged alongside page and size.
            val param = hashMapOf<String,Any>("page" to pageIndex, "size" to pageSize,"timestamp" to timestamp)
            val result = mRepository.getSelfCommentList(param)
            selfCommentListResult.postValue(result)
        }
    }

    fun invokeLiked(type: Int, postId: String? = null, replyId: String? =null) {
        launchOnUI { sendLikedRequest(type, postId, replyId) }
    }

    fun invokeFollow(accountId: String, type: String) {
        launchOnUI { sendFollowRequest(accountId, type) }
    }

    /*
     * Likes or unlikes a post or reply, then posts the request map to likedResult.
     */
    //点赞/取消点赞 帖子或回复
    private suspend fun sendLikedRequest(
        type: Int,
        postId: String?,
        replyId: String?
    ) {
        val hashMap = hashMapOf<String, Any>().apply {
            this["type"] = type
            // Null or empty ids are left out, so the map may hold only the type.
            if (!postId.isNullOrEmpty()) {
                this["postId"] = postId
            }
            if (!replyId.isNullOrEmpty()) {
                this["replyId"] = replyId
            }
        }
        mRepository.invokeLiked(hashMap)
        likedResult.postValue(hashMap)
    }

    /*
     * Sends a follow or unfollow request for an account, then posts that same request map to
     * followResult.
     */
    //关注/取关某人
    private suspend fun sendFollowRequest(accountId: String, type: String) {
        val hashMap = hashMapOf<String, Any>().apply {
            this["accountId"] = accountId
            this["type"] = type
        }
        mCommonRepository.invokeFollow(hashMap)
        followResult.postValue(hashMap)
    }

    /**
     * deleteResult is shared with invokeReport, so observers cannot tell a deletion from a post
     * hidden by report type 1.
     */
    fun invokeDelete(postId: String) {
        launchOnUI {
            loadLoading()
            mRepository.delete(postId)
            loadSuccess(R.string.success_delete_post)
            deleteResult.postValue(postId)
        }
    }

    fun invokeReport(postId: String, type: Int) {
        launchOnUI {
            val param = hashMapOf<String, Any>("postId" to postId, "type" to type)
            mRepository.invokeReport(param)
            // Type 1 posts the id to deleteResult so the post drops out of view like a deletion.
            // Every other type only shows the report message.
            if (type == 1) {
                //屏蔽
                loadSuccess(R.string.success_dislike_post)
                deleteResult.postValue(postId)
            } else {
                //举报
                loadSuccess(R.string.success_report_post)
            }
        }
    }

    fun invokeDisLikeUser(userId: String, finish: () -> Unit) {
        launchOnUI {
            // Goes straight to the API service rather than a repository and passes the raw
            // response to handleApiData. finish runs afterwards, with no loading message.
            val result = ApiClient.getApiService().invokePostDisLikeUser(hashMapOf("userId" to userId))
            handleApiData(result)
            finish()
        }
    }

    fun getShareUrl(post: Post) {
        launchOnUI {
            loadLoading()
            val param = hashMapOf<String, Any>("postId" to post.id)
            val result = mRepository.getShareUrl(param)
            loadSuccess()
            // Writes the URL into the caller's Post and posts that same instance, not a copy.
            post.shareUrl = result.url
            shareResult.postValue(post)
        }
    }

}
