/*
 * Wraps the post-related network calls. Each suspend method passes its arguments unchanged to a
 * matching ApiClient.apiService call and returns whatever handleApiData, inherited from
 * BaseRepository, makes of the response. No state is kept here, so the methods can be called in
 * any order.
 */
package com.quabevel.stickee.mvvm

import com.dortarix.basejetpack.base.vm.BaseRepository
import com.quabevel.stickee.bean.Comment
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.bean.ShareUrl
import com.quabevel.stickee.net.ApiClient
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope plus an empty injectable constructor gives consumers one shared, stateless
 * instance.
 */
@Singleton
class PostRepository @Inject constructor() : BaseRepository() {
    /**
     * Methods with no declared return type take whatever type handleApiData yields for the service
     * call. A change to a service signature therefore changes their results too.
     */
    suspend fun release(params: HashMap<String, Any>) = handleApiData(ApiClient.apiService.releasePost(params))
    /**
     * Only delete and getInfo take a bare id string. The rest take a parameter map.
     */
    suspend fun delete(postId: String) = handleApiData(ApiClient.apiService.deletePost(postId))
    /**
     * The explicit Comment type pins what handleApiData must return here.
     */
    suspend fun reply(params: HashMap<String, Any>): Comment =
        handleApiData(ApiClient.apiService.replyPost(params))

    suspend fun deleteReply(params: HashMap<String, Any>) =
        handleApiData(ApiClient.apiService.deletePostReply(params))

    suspend fun invokeLiked(params: HashMap<String, Any>) =
        handleApiData(ApiClient.apiService.invokeLiked(params))

    suspend fun getInfo(id: String): Post = handleApiData(ApiClient.apiService.getPostInfo(id))

    /**
     * Parameter maps are forwarded as given. Paging or filter keys must be supplied by the caller,
     * since nothing here adds or checks keys.
     */
    suspend fun getList(params: HashMap<String, Any>): List<Post> =
        handleApiData(ApiClient.apiService.getPostList(params))

    suspend fun getCommentList(params: HashMap<String, Any>): List<Comment> =
        handleApiData(ApiClient.apiService.getPostCommentList(params))

    suspend fun getReplyList(params: HashMap<String, Any>): List<Comment> =
        handleApiData(ApiClient.apiService.getPostReplyList(params))

    suspend fun getSelfCommentList(params: HashMap<String, Any>): List<Comment> =
        handleApiData(ApiClient.apiService.getPostSelfCommentList(params))

    suspend fun getBannerTop(params: HashMap<String, Any>): Post =
        handleApiData(ApiClient.apiService.getPostBannerTop(params))

    suspend fun getBannerList(params: HashMap<String, Any>): List<Post> =
        handleApiData(ApiClient.apiService.getPostBannerList(params))

    suspend fun invokeReport(params: HashMap<String, Any>) =
        handleApiData(ApiClient.apiService.invokePostReport(params))

    suspend fun getShareUrl(params: HashMap<String, Any>): ShareUrl =
        handleApiData(ApiClient.apiService.getShareUrl(params))

    //屏蔽帖子/评论
    suspend fun invokeDisLike(params: HashMap<String, Any>) =
        handleApiData(ApiClient.apiService.invokePostDisLike(params))

    //屏蔽用户
    suspend fun invokeDisLikeUser(params: HashMap<String, Any>) =
        handleApiData(ApiClient.apiService.invokePostDisLikeUser(params))
}
