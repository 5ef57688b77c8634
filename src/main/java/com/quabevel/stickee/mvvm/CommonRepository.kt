/*
 * Provides suspend functions that fetch app-update, dictionary, school, major, follow and message
 * data from the service returned by ApiClient.getApiService(). Every method except downloadApk
 * passes the call's response to handleApiData, inherited from BaseRepository, and returns its
 * result typed to the expected payload. The class holds no fields, so its calls can be made in any
 * order, each from a coroutine.
 */
package com.quabevel.stickee.mvvm

import com.dortarix.basejetpack.base.vm.BaseRepository
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.bean.MsgHistory
import com.quabevel.stickee.bean.Professional
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.bean.Update
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.net.ApiClient
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody

/**
 * With javax.inject Singleton and a no-argument Inject constructor, the injector builds a single
 * instance per scoping component and shares it among every consumer.
 */
@Singleton
class CommonRepository @Inject constructor() : BaseRepository() {

    /**
     * 检查app版本更新
     */
    suspend fun checkUpdate(): Update? {
        // The service is looked up on every call rather than cached in a field, so no reference is
        // kept between calls.
        val response = ApiClient.getApiService().checkUpdate()
        return handleApiData(response)
    }

    /**
     * 下载app
     */
    suspend fun downloadApk(url: String): ResponseBody? {
        val response = ApiClient.getApiService().downloadFile(url)
        // Unlike the other methods, the body bypasses handleApiData, so the caller gets the raw
        // OkHttp stream and must read and close it.
        return response
    }

    /**
     * 获取字典列表
     */
    suspend fun getDictList(type: String): List<Dict>? {
        val response = ApiClient.getApiService().getDictList(type)
        // The type string selects which dictionary is requested and is forwarded exactly as given.
        return handleApiData(response)
    }

    /**
     * 获取学校列表
     */
    suspend fun getUniversityList(params: HashMap<String, Any>): List<University>? {
        // The params map is passed on unchanged.
        val response = ApiClient.getApiService().getUniversityList(params)
        return handleApiData(response)
    }

    /**
     * 获取专业列表
     */
    suspend fun getProfessionalList(key: String): List<Professional>? {
        val response = ApiClient.getApiService().getProfessionalList(key)
        return handleApiData(response)
    }

    /**
     * 提交关注（取消关注）
     */
    suspend fun invokeFollow(params: HashMap<String, Any>): Any? {
        val response = ApiClient.getApiService().invokeFollow(params)
        // The declared result is Any?, so callers receive the unwrapped payload with no concrete
        // shape to rely on.
        return handleApiData(response)
    }

    /**
     * 获取粉丝/关注列表
     */
    suspend fun getFollowList(params: HashMap<String, Any>): List<UserInfo>? {
        val response = ApiClient.getApiService().getFollowList(params)
        return handleApiData(response)
    }

    /**
     * 获取贴子点赞消息列表
     */
    suspend fun getLikedMsgHistory(params: HashMap<String, Any>): List<MsgHistory>? {
        val response = ApiClient.getApiService().getLikedMsgHistory(params)
        return handleApiData(response)
    }

    /**
     * 获取贴子评论消息列表
     */
    suspend fun getReplyMsgHistory(params: HashMap<String, Any>): List<MsgHistory>? {
        val response = ApiClient.getApiService().getReplyMsgHistory(params)
        return handleApiData(response)
    }

    /**
     * 获取系统通知消息列表
     */
    suspend fun getNotificationMsgHistory(params: HashMap<String, Any>): List<MsgHistory>? {
        val response = ApiClient.getApiService().getNotificationMsgHistory(params)
        // The liked, reply and notification histories differ only in the endpoint called; all
        // three return List<MsgHistory>.
        return handleApiData(response)
    }

}
