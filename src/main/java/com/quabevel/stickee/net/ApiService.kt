/*
 * Declares the Retrofit endpoints the app calls on its backend, covering sign-in and accounts,
 * posts and comments, notices, search, storage upload credentials, identity verification, trip
 * plans and flights, reports and dislikes. Retrofit builds the implementation from the
 * annotations, and every method is a suspend function, so it must be called from a coroutine. Most
 * replies are declared as Resp<T>, with T naming the payload type. Request data goes out as a
 * HashMap or a typed JSON body, a query map, single query values or a path segment. downloadFile
 * instead returns the raw ResponseBody, and @Streaming stops Retrofit from reading the whole file
 * into memory first.
 */
package com.quabevel.stickee.net

import com.quabevel.stickee.bean.AuthBean
import com.quabevel.stickee.bean.Comment
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.bean.IdentityAuth
import com.quabevel.stickee.bean.IdentityAuthV2
import com.quabevel.stickee.bean.LoginResult
import com.quabevel.stickee.bean.MsgHistory
import com.quabevel.stickee.bean.OssSign
import com.quabevel.stickee.bean.OssSts
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.bean.Professional
import com.quabevel.stickee.bean.Report
import com.quabevel.stickee.bean.SendEmailCodeBean
import com.quabevel.stickee.bean.ShareUrl
import com.quabevel.stickee.bean.ShieldUserBean
import com.quabevel.stickee.bean.Topic
import com.quabevel.stickee.bean.TravelFlight
import com.quabevel.stickee.bean.TravelList
import com.quabevel.stickee.bean.TravelListOption
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.bean.Unread
import com.quabevel.stickee.bean.Update
import com.quabevel.stickee.bean.UserInfo

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {

    //获取验证码
    @POST("/redbook/app/auth/sendAuthCode")
    suspend fun getCode(@Body params: HashMap<String, Any>): Resp<Any>

    //忘记密码校验
    @POST("/redbook/app/auth/checkForgetPassword")
    suspend fun checkForgotPassword(@Body body: HashMap<String, Any>): Resp<LoginResult>

    //设置密码
    @POST("/redbook/app/auth/setPassword")
    suspend fun setPassword(@Body body: HashMap<String, Any>): Resp<Any>

    //登录
    @POST("/redbook/app/auth/login")
    suspend fun login(@Body params: HashMap<String, Any>): Resp<LoginResult>

    //退出登录
    @POST("/redbook/app/auth/logout")
    suspend fun logout(): Resp<Any>

    //注销账号
    @POST("/redbook/app/auth/remove")
    suspend fun unregister(): Resp<Any>

    //忘记密码
    @POST("/redbook/app/auth/forgetPassword")
    suspend fun forgotPassword(@Body body: HashMap<String, Any>): Resp<Any>

    //根据URL下载文件
    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): ResponseBody

    //获取邮箱后缀列表
    @GET("/redbook/app/suffix/getList")
    suspend fun getEmail(@Query("universityId") universityId: Int): Resp<ArrayList<String>>

    //编辑用户信息
    @POST("/redbook/app/user/edit")
    suspend fun editUser(@Body params: HashMap<String, Any>): Resp<Any>

    //关注取关
    @POST("/redbook/app/contact/followOrNot")
    suspend fun invokeFollow(@Body params: HashMap<String, Any>): Resp<Any>

    //获取动态列表
    @GET("/redbook/app/post/postList")
    suspend fun getPostList(@QueryMap params: HashMap<String, Any>): Resp<List<Post>>

    //获取轮播动态列表
    @GET("redbook/app/post/bannerPostList")
    suspend fun getPostBannerList(@QueryMap params: HashMap<String, Any>): Resp<List<Post>>

    //获取轮播置顶动态
    @GET("redbook/app/post/bannerTopPost")
    suspend fun getPostBannerTop(@QueryMap params: HashMap<String, Any>): Resp<Post>

    //获取关注列表
    @GET("/redbook/app/contact/followList")
    suspend fun getFollowList(@QueryMap params: HashMap<String, Any>): Resp<List<UserInfo>>

    //获取当前用户信息
    @GET("/redbook/app/user/info")
    suspend fun getUserInfo(): Resp<UserInfo>

    //获取他人用户信息
    @GET("/redbook/app/user/info4Other")
    suspend fun getUserInfo(@Query("accountId") accountId: String): Resp<UserInfo>

    //发布动态
    @POST("/redbook/app/post/release")
    suspend fun releasePost(@Body params: HashMap<String, Any>): Resp<Any>

    //获取字典列表
    @GET("/redbook/app/dict/getList")
    suspend fun getDictList(@Query("type") type: String): Resp<List<Dict>>

    //获取动态详情
    @GET("/redbook/app/post/postInfo")
    suspend fun getPostInfo(@Query("postId") id: String): Resp<Post>

    //评论回复
    @POST("/redbook/app/post/reply")
    suspend fun replyPost(@Body params: HashMap<String, Any>): Resp<Comment>

    //删除评论回复
    @POST("/redbook/app/post/deleteReply")
    suspend fun deletePostReply(@Body params: HashMap<String, Any>): Resp<Any>

    //删除动态
    @POST("/redbook/app/post/delete/{postId}")
    suspend fun deletePost(@Path("postId") postId: String): Resp<Any>

    //动态点赞/取消
    @POST("/redbook/app/post/likeOrNot")
    suspend fun invokeLiked(@Body params: HashMap<String, Any>): Resp<Any>

    //获取我的评论列表
    @GET("/redbook/app/post/myComment")
    suspend fun getPostSelfCommentList(@QueryMap params: HashMap<String, Any>): Resp<List<Comment>>

    //获取评论列表
    @GET("/redbook/app/post/commentListV3")
    suspend fun getPostCommentList(@QueryMap params: HashMap<String, Any>): Resp<List<Comment>>

    //获取楼中楼回复列表
    @GET("/redbook/app/post/replyListV2")
    suspend fun getPostReplyList(@QueryMap params: HashMap<String, Any>): Resp<List<Comment>>

    //获取点赞消息分页
    @GET("/redbook/app/notice/beLiked")
    suspend fun getLikedMsgHistory(@QueryMap params: HashMap<String, Any>): Resp<List<MsgHistory>>

    //获取回复消息分页
    @GET("/redbook/app/notice/beReply")
    suspend fun getReplyMsgHistory(@QueryMap params: HashMap<String, Any>): Resp<List<MsgHistory>>

    //获取系统消息分页
    @GET("/redbook/app/notice/notification")
    suspend fun getNotificationMsgHistory(@QueryMap params: HashMap<String, Any>): Resp<List<MsgHistory>>

    //获取搜索用户列表
    @POST("/redbook/app/search/user")
    suspend fun getSearchUser(@Body params: HashMap<String, Any>): Resp<List<UserInfo>>

    //获取推荐用户列表
    @POST("/redbook/app/search/recommendUser")
    suspend fun getSearchRecommendUser(@Body params: HashMap<String, Any>): Resp<List<UserInfo>>

    //获取搜索话题列表
    @POST("/redbook/app/search/getSearchTopic")
    suspend fun getSearchTopic(@Body params: HashMap<String, Any>): Resp<List<Topic>>

    //获取推荐话题列表
    @POST("/redbook/app/search/recommendTopic")
    suspend fun getSearchRecommendTopic(@Body params: HashMap<String, Any>): Resp<List<Topic>>

    //获取分享链接
    @GET("/redbook/app/share/getUrl")
    suspend fun getShareUrl(@QueryMap params: HashMap<String, Any>): Resp<ShareUrl>

    //直接搜索用户
    @POST("/redbook/app/search/directSearchUser")
    suspend fun getDirectSearchUser(@Body params: HashMap<String, Any>): Resp<List<UserInfo>>

    //获取搜索动态
    @POST("/redbook/app/search/post")
    suspend fun getSearchPost(@Body params: HashMap<String, Any>): Resp<List<Post>>

    //获取OSS签名
    @GET("/redbook/app/oss/getSign")
    suspend fun getOssSign(): Resp<OssSign>

    //获取OSS STS凭证
    @GET("/redbook/app/oss/getSts")
    suspend fun getOssSts(): Resp<OssSts>

    //获取大学列表字典
    @GET("/redbook/app/dict/getUniversityList")
    suspend fun getUniversityList(@QueryMap params: HashMap<String, Any>): Resp<List<University>>

    //获取专业列表字典
    @GET("/redbook/app/dict/getProfessionalList")
    suspend fun getProfessionalList(@Query("key") key: String): Resp<List<Professional>>

    //提交身份认证
    @POST("/redbook/app/user/identityAuth")
    suspend fun submitUserAuth(@Body params: HashMap<String, Any>): Resp<Any>

    //获取认证信息
    @GET("/redbook/app/user/getIdentityAuth")
    suspend fun getIdentityAuth(): Resp<IdentityAuth>

    //获取认证信息（他人）
    @GET("/redbook/app/user/getIdentityAuth4Other")
    suspend fun getIdentityAuthOther(@Query("accountId") accountId: String): Resp<IdentityAuth>

    //获取认证信息列表
    @GET("/redbook/app/user/getIdentityAuthV2")
    suspend fun getIdentityAuthV2(): Resp<ArrayList<IdentityAuthV2>>

    //获取认证信息列表（他人）
    @GET("/redbook/app/user/getIdentityAuth4OtherV2")
    suspend fun getIdentityAuthV2Other(@Query("accountId") accountId: String): Resp<ArrayList<IdentityAuthV2>>

    //提交身份认证V2
    @POST("/redbook/app/user/identityAuthV2")
    suspend fun identityAuthV2(@Body authBean: AuthBean): Resp<Any>

    //解绑身份认证
    @POST("/redbook/app/user/authUnbinding")
    suspend fun authUnbinding(@Body authType: RequestBody): Resp<Any>

    //获取旅行计划列表
    @GET("/redbook/app/trip/getTripList")
    suspend fun getTravelList(@QueryMap params: HashMap<String, Any>): Resp<List<TravelList>>

    //获取旅行计划详情
    @GET("/redbook/app/trip/getTripInfo")
    suspend fun getTravelInfo(@Query("listId") id: String): Resp<TravelList>

    //删除旅行计划
    @POST("/redbook/app/trip/deleteTripList/{listId}")
    suspend fun deleteTravel(@Path("listId") id: String): Resp<Any>

    //获取默认待办列表
    @GET("/redbook/app/trip/getDefaultTripItem")
    suspend fun getTravelTemp(): Resp<List<TravelListOption>>

    //保存旅行计划
    @POST("/redbook/app/trip/saveTripList")
    suspend fun saveTravel(@Body params: HashMap<String, Any>): Resp<Any>

    //更新待办状态
    @POST("/redbook/app/trip/updateTripItemStatus")
    suspend fun updateTravelItemStatus(@Body params: HashMap<String, Any>): Resp<Any>

    //获取同行旅伴
    @GET("/redbook/app/trip/companion")
    suspend fun getTravelFlightPartner(@QueryMap params: HashMap<String, Any>): Resp<List<UserInfo>>

    //获取航班列表
    @GET("/redbook/app/trip/flightList")
    suspend fun getTravelFlightList(): Resp<List<TravelFlight>>

    //保存航班
    @POST("/redbook/app/trip/addFlight")
    suspend fun addTravelFlight(@Body params: HashMap<String, Any>): Resp<Any>

    //删除航班
    @POST("/redbook/app/trip/deleteFlight/{flightId}")
    suspend fun deleteTravelFlight(@Path("flightId") id: String): Resp<Any>

    //保存举报信息
    @POST("/redbook/app/report/saveReport")
    suspend fun saveReport(@Body report: Report): Resp<Any>

    //绑定邀请码
    @POST("/redbook/app/user/invitationCodeBind")
    suspend fun invitationCodeBind(@Body params: HashMap<String, Any>): Resp<Any>

    //发送邮箱验证码
    @POST("/redbook/app/user/sendEmailCode")
    suspend fun sendEmailCode(@Body sendEmailCodeBean: SendEmailCodeBean): Resp<Any>

    //绑定手机号码
    @POST("/redbook/app/auth/bindMobile")
    suspend fun bindPhone(@Body params: HashMap<String, Any>): Resp<Any>

    //绑定微信
    @POST("/redbook/app/auth/bindWx")
    suspend fun bindWechat(@Body params: HashMap<String, Any>): Resp<Any>

    //取消绑定微信
    @POST("/redbook/app/auth/unbindWx")
    suspend fun unbindWechat(): Resp<Any>

    //修改密码
    @POST("/redbook/app/auth/updatePassword")
    suspend fun updatePassword(@Body body: HashMap<String, Any>): Resp<Any>

    //检查更新
    @GET("/redbook/app/checkUpdate")
    suspend fun checkUpdate(): Resp<Update>

    //举报动态
    @POST("/redbook/app/post/report")
    suspend fun invokePostReport(@Body params: HashMap<String, Any>): Resp<Any>

    //运营用户登录
    @POST("/redbook/app/oper/userLogin")
    suspend fun operaUserLogin(@Body params: HashMap<String, Any>): Resp<LoginResult>

    //获取运营用户列表
    @GET("/redbook/app/oper/userList")
    suspend fun getOperaUserList(): Resp<List<UserInfo>>

    //运营消息是否有未读
    @GET("/redbook/app/oper/hasUnread")
    suspend fun operaHasUnread(): Resp<Unread>

    //切换青少年模式
    @POST("/redbook/app/user/toggleYouthMode")
    suspend fun childCheck(@Body params: HashMap<String, Any>): Resp<Any>

    //不感兴趣
    @POST("/redbook/app/postDislike/dislike")
    suspend fun invokePostDisLike(@Body params: HashMap<String, Any>): Resp<Any>

    //不感兴趣解除
    @POST("/redbook/app/postDislike/liftDislike")
    suspend fun liftDislike(@Body params: HashMap<String, Any>): Resp<Any>

    //对用户不感兴趣
    @POST("/redbook/app/userDislike/dislike")
    suspend fun invokePostDisLikeUser(@Body params: HashMap<String, Any>): Resp<Any>

    //不感兴趣的用户列表
    @GET("/redbook/app/userDislike/pageList")
    suspend fun shieldUserList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Resp<ShieldUserBean>

    //按类型分页获取动态列表
    @GET("/redbook/app/post/postList")
    suspend fun shieldPostList(
        @Query("type") type: Int,
        @Query("timestamp") timestamp: Long,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Resp<ArrayList<Post>>

    //对用户不感兴趣解除
    @POST("/redbook/app/userDislike/liftDislike")
    suspend fun userLiftDislike(@Body params: HashMap<String, Any>): Resp<Any>
}
