/*
 * Each suspend method passes its caller's parameter map, or a post id, to the matching call on the
 * service from ApiClient.getApiService(), hands the response to the inherited handleApiData, and
 * returns its result under the method's declared type. The class has no fields, so calls share no
 * state here and may come in any order.
 */
package com.quabevel.stickee.mvvm

import com.dortarix.basejetpack.base.vm.BaseRepository
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.bean.ShareUrl
import com.quabevel.stickee.bean.Topic
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.net.ApiClient
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The singleton scope with an empty injectable constructor lets the injector build and reuse one
 * shared instance.
 */
@Singleton
class SearchRepository @Inject constructor() : BaseRepository() {
    suspend fun getSearchTopic(params: HashMap<String, Any>): List<Topic> {
        return handleApiData(ApiClient.getApiService().getSearchTopic(params))
    }

    suspend fun getSearchPost(params: HashMap<String, Any>): List<Post> {
        return handleApiData(ApiClient.getApiService().getSearchPost(params))
    }

    suspend fun getSearchUser(params: HashMap<String, Any>): List<UserInfo> {
        return handleApiData(ApiClient.getApiService().getSearchUser(params))
    }

    /**
     * This differs from getSearchUser only in the service endpoint it calls; both take the same
     * kind of map and return List<UserInfo>.
     */
    suspend fun getDirectSearchUser(params: HashMap<String, Any>): List<UserInfo> {
        return handleApiData(ApiClient.getApiService().getDirectSearchUser(params))
    }

    suspend fun getSearchRecommendUser(params: HashMap<String, Any>): List<UserInfo> {
        return handleApiData(ApiClient.getApiService().getSearchRecommendUser(params))
    }

    suspend fun getSearchRecommendTopic(params: HashMap<String, Any>): List<Topic> {
        return handleApiData(ApiClient.getApiService().getSearchRecommendTopic(params))
    }

    /**
     * This forwards to invokePostReport, a name unlike the method's own, and returns Any, so
     * callers get no typed payload.
     */
    suspend fun invokeReport(params: HashMap<String, Any>): Any {
        return handleApiData(ApiClient.getApiService().invokePostReport(params))
    }

    suspend fun getShareUrl(params: HashMap<String, Any>): ShareUrl {
        return handleApiData(ApiClient.getApiService().getShareUrl(params))
    }

    suspend fun invokeDisLike(params: HashMap<String, Any>): Any {
        return handleApiData(ApiClient.getApiService().invokePostDisLike(params))
    }

    suspend fun invokeDisLikeUser(params: HashMap<String, Any>): Any {
        return handleApiData(ApiClient.getApiService().invokePostDisLikeUser(params))
    }

    /**
     * This is the only method here that takes a bare post id instead of a parameter map.
     */
    suspend fun delete(postId: String): Any {
        return handleApiData(ApiClient.getApiService().deletePost(postId))
    }
}
