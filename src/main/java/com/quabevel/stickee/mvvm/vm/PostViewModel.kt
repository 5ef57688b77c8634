/*
 * Turns post-related screen actions into repository or API calls and publishes each outcome
 * through a MutableLiveData field for the UI to observe. Most methods run inside launchOnUI and
 * build their request as a string-keyed map. Some actions (banner list, follow, like, shield) hand
 * this view model to a separate task object instead of using an inline block. Releasing a post
 * first uploads any attached files, then sends the post with the returned URLs. Month calendar
 * generation runs directly on the calling thread.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.bean.Topic
import com.quabevel.stickee.bean.enum_.PostType
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.mvvm.CommonRepository
import com.quabevel.stickee.mvvm.PostRepository
import com.quabevel.stickee.mvvm.SearchRepository
import com.quabevel.stickee.mvvm.UploadRepository
import com.quabevel.stickee.net.ApiClient
import kotlinx.coroutines.async
import java.io.File
import java.util.Calendar
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class PostViewModel @Inject constructor(
    internal val mRepository: PostRepository,
    private val mSearchRepository: SearchRepository,
    internal val mCommonRepository: CommonRepository,
    internal val mUploadRepository: UploadRepository
) : BaseViewModel() {

    val topicResult = MutableLiveData<List<Topic>>()
    val releaseResult = MutableLiveData<Any>()
    val deleteResult = MutableLiveData<String>()
    val shieldResult = MutableLiveData<String>()
    val postListResult = MutableLiveData<List<Post>>()
    val postBannerListResult = MutableLiveData<List<Post>>()

    val followResult: MutableLiveData<HashMap<String, Any>> = MutableLiveData()

    val likedResult: MutableLiveData<HashMap<String, Any>> = MutableLiveData()

    val shareResult: MutableLiveData<Post> = MutableLiveData()

    val monthCalendarResult: MutableLiveData<List<String>> = MutableLiveData()

    fun searchTopic(key: String) {
        launchOnUI {
            val map = hashMapOf<String, Any>(
                "key" to key,
                "page" to 1,
                "size" to 3
            )
            // The search asks for page 1 with size 3, so at most the first three recommended
            // topics are requested.
            topicResult.postValue(mSearchRepository.getSearchRecommendTopic(map))
        }
    }

    /**
     * @param createAt 大于 0 时才放入请求
     */
    fun release(
        content: String,
        items: List<File>,
        topics: List<Topic>,
        createAt: Int = 0,
        isHidePost: Int
    ) {
        launchOnUI {
            loadLoading()
            val map = HashMap<String, Any>()
            // The upload credentials are fetched only when files are attached, and one set is
            // shared by every upload in the loop.
            if (items.isNotEmpty()) {
                val ossSts = mUploadRepository.getOssSts()
                val fileList = ArrayList<Map<String, Any>>()
                for (file in items) {
                    // Each upload is started with async but awaited in the same iteration. Uploads
                    // therefore run one after another, and fileList keeps the order of items.
                    val url = async(block = FileUploadTask(this@PostViewModel, file, ossSts))
                    fileList.add(
                        mutableMapOf(
                            "name" to file.name,
                            "size" to file.length(),
                            "url" to url.await()
                        )
                    )
                }
                map.put("files", fileList)
            }
            if (topics.isNotEmpty()) {
                map.put("topics", topics)
            }
            map.put("content", content)
            map.put("isHidePost", isHidePost)
            map.put("universityId", GlobalCache.universityId)
            // The default 0, or any negative value, leaves createAt out of the request entirely.
            if (createAt > 0) {
                map.put("createAt", createAt)
            }
            val released = mRepository.release(map)
            // The success message and releaseResult are reached only after release returns, so a
            // throwing call posts neither.
            loadSuccess(R.string.success_release)
            releaseResult.postValue(released)
        }
    }

    fun delete(postId: String) {
        launchOnUI {
            loadLoading()
            mRepository.delete(postId)
            loadSuccess(R.string.success_delete_post)
            // The deleted id is posted, not a server response, so observers can find and remove
            // that post themselves.
            deleteResult.postValue(postId)

        }
    }


    fun getList(
        type: Int,
        pageIndex: Int,
        pageSize: Int,
        timestamp: Long,
        accountId: String = "",
        topicId: String = "1"
    ) {
        launchOnUI {
            val map = hashMapOf<String, Any>(
                "type" to type,
                "page" to pageIndex,
                "size" to pageSize,
                "timestamp" to timestamp
            )
            // Campus lists are scoped by universityId and channel. Topic-detail lists use
            // universityId and topicId. The default topicId "1" is sent only for TOPIC_DETAIL.
            if (type == PostType.CAMPUS.value) {
                map["universityId"] = GlobalCache.universityId
                map["channel"] = GlobalCache.channel
            }
            // The default empty accountId leaves the key out, so only a non-empty id narrows the
            // list.
            if (accountId.isNotEmpty()) {
                map["accountId"] = accountId
            }
            if (type == PostType.TOPIC_DETAIL.value) {
                map["universityId"] = GlobalCache.universityId
                map["topicId"] = topicId
            }
            val result = mRepository.getList(map)
            postListResult.postValue(result)
        }
    }

    fun getBannerList(pageIndex: Int, pageSize: Int, topicId: String, timestamp: Long) {
        launchOnUI(BannerListLoadTask(pageIndex, this, topicId, timestamp, pageSize))
    }

    /**
     * 关注、取关
     */
    fun invokeFollow(accountId: String, type: String) {
        launchOnUI(FollowTask(accountId, type, this))
    }

    /**
     * 点赞
     */
    fun invokeLiked(type: Int, postId: String? = null, replyId: String? = null) {
        launchOnUI(LikeTask(type, this, postId, replyId))
    }

    fun invokeShield(id: String, type: Int) {
        launchOnUI(PostViewModelShieldTask(type, this, id))
    }

    /**
     * 踩
     */
    fun invokeDisLikeUser(userId: String, finish: () -> Unit) {
        launchOnUI {
            val repo = ApiClient.apiService.invokePostDisLikeUser(
                hashMapOf(
                    "userId" to userId
                )
            )
            // finish runs after handleApiData returns, and only if that call does not throw.
            handleApiData(repo)
            finish.invoke()
        }
    }

    /**
     * 生成月日历
     */
    fun generateMonthCalendar(year: Int, month: Int) {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so month 1 selects January. Setting the day to 1 makes
        // DAY_OF_WEEK describe the first of the month.
        calendar.set(year, month - 1, 1)
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // DAY_OF_WEEK counts Sunday as 1, so this yields 0 to 6 leading blanks for a Sunday-first
        // grid. For example, a month starting on Wednesday (4) gets 3 blanks, then "1" to the last
        // day.
        val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
        val calendarList = ArrayList<String>(firstDayOfWeek)
        // 前面空白
        for (i in 0 until firstDayOfWeek) {
            calendarList.add("")
        }
        // 生成本月日期
        (1..daysInMonth).forEach {
            calendarList.add("$it")
        }
        // value is set directly rather than posted, so LiveData requires this method to be called
        // on the main thread.
        monthCalendarResult.value = calendarList
    }

    fun getShareUrl(post: Post) {
        launchOnUI {
            loadLoading()
            val req = hashMapOf<String, Any>("postId" to post.id)
            val shareResult = mRepository.getShareUrl(req)
            loadSuccess()
            // The share URL is written onto the caller's Post instance, and that same object is
            // posted to shareResult.
            post.shareUrl = shareResult.url
            this@PostViewModel.shareResult.postValue(post)
        }
    }

}
