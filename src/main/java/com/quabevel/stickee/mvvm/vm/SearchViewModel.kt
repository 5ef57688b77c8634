/*
 * Holds the state behind the search screen: a search history cached through GlobalCache, and
 * topic, post and user results from SearchRepository. It also handles like, follow, share, delete
 * and shield actions on the items shown. Each request runs inside launchOnUI and sends its result
 * to observers through a LiveData field. invokeSearch both records the typed key in the history
 * and fetches the topic and user results.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.bean.Topic
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.mvvm.CommonRepository
import com.quabevel.stickee.mvvm.PostRepository
import com.quabevel.stickee.mvvm.SearchRepository
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class SearchViewModel @Inject constructor(
    internal val mRepository: SearchRepository,
    internal val mPostRepository: PostRepository,
    internal val mCommonRepository: CommonRepository,
) : BaseViewModel() {


    /**
     * Filled from GlobalCache.search in init. Replaced with a new list by clearHistory, and
     * changed in place by invokeSearch.
     */
    val searchHistoryResult = MutableLiveData<List<String>>()

    val searchTopicResult = MutableLiveData<List<Topic>>()

    val searchPostResult = MutableLiveData<List<Post>>()

    val searchUserResult = MutableLiveData<List<UserInfo>>()

    /**
     * Carries the request parameters once the like call returns, so observers can tell which post
     * or reply changed.
     */
    val likedResult = MutableLiveData<HashMap<String, Any>>()

    /** 关注 **/
    val followResult = MutableLiveData<HashMap<String, Any>>()

    val shareResult = MutableLiveData<Post>()

    val deleteResult = MutableLiveData<String>()

    val shieldResult = MutableLiveData<String>()

    /** 初始化去获取搜索历史记录 **/
    init {
        // postValue sets value only when the main thread runs the posted task, so value is not
        // filled during construction.
        searchHistoryResult.postValue(GlobalCache.search)
    }


    fun clearHistory() {
        // A mutable list is needed here because invokeSearch casts the stored value to MutableList
        // and edits it.
        val searchHistory = mutableListOf<String>()
        GlobalCache.saveSearch(searchHistory)
        searchHistoryResult.postValue(searchHistory)
    }

    fun reloadHistory() {
        // Posts the current list again, unchanged, so that observers redraw the history.
        val searchHistory = searchHistoryResult.value
        searchHistory?.let {
            searchHistoryResult.postValue(it)
        }
    }

    fun invokeSearch(
        key: String,
        pageIndex: Int,
        pageSize: Int,
        timestamp: Long
    ) {
        launchOnUI {
            /** 缓存搜索历史 keys **/
            val searchHistory = searchHistoryResult.value as MutableList<String>?
            searchHistory?.let {
                // Removing the key first keeps each key once and moves a repeated search to the
                // front.
                it.remove(key)
                it.add(0, key)

                // Trims the list to at most 10 keys. For size 12 this removes indices 11 and 10.
                // For size 10 or less the range is empty.
                for (i in it.size - 1 downTo 10) {
                    it.removeAt(i)
                }
                GlobalCache.saveSearch(it)
            }
            val params = hashMapOf<String, Any>(
                "key" to key,
                "timeStamp" to (timestamp / 1000)
            )
            // Topics are fetched before page and size go into the shared map, so only the user
            // query is paged.
            val topics = mRepository.getSearchTopic(params)
            params["page"] = pageIndex
            params["size"] = pageSize
            val users = mRepository.getSearchUser(params)
            // Both results are posted together, after the two calls finish one after the other.
            searchTopicResult.postValue(topics)
            searchUserResult.postValue(users)
        }
    }


    fun invokeSearchPost(
        key: String,
        pageIndex: Int,
        pageSize: Int,
        timestamp: Long,
        topicId: String? = null
    ) {
        launchOnUI {
            val params = hashMapOf<String, Any>(
                "page" to pageIndex,
                "size" to pageSize,
                "key" to key,
                "timeStamp" to (timestamp / 1000)
            )
            // A null or empty topicId sends no topicId key.
            if (!topicId.isNullOrEmpty()) {
                params["topicId"] = topicId
            }
            val posts = mRepository.getSearchPost(params)
            searchPostResult.postValue(posts)
        }
    }

    fun invokeSearchUser(
        key: String,
        pageIndex: Int,
        pageSize: Int,
        timestamp: Long
    ) {
        launchOnUI {
            val params = hashMapOf<String, Any>(
                "page" to pageIndex,
                "size" to pageSize,
                "key" to key,
                "timeStamp" to (timestamp / 1000)
            )
            val users = mRepository.getSearchUser(params)
            searchUserResult.postValue(users)
        }
    }


    /** 帖子/评论点赞 **/
    fun invokeLiked(
        type: Int,
        postId: String? = null,
        replyId: String? = null
    ) {
        launchOnUI {
            val params = hashMapOf<String, Any>(
                "type" to type
            )
            // Only non-empty ids go into the request and the posted map.
            if (!postId.isNullOrEmpty()) {
                params["postId"] = postId
            }
            if (!replyId.isNullOrEmpty()) {
                params["replyId"] = replyId
            }
            mPostRepository.invokeLiked(params)
            likedResult.postValue(params)
        }
    }


    /** 关注 **/
    fun invokeFollow(
        accountId: String,
        type: String
    ) {
        launchOnUI {
            val params = hashMapOf<String, Any>(
                "accountId" to accountId,
                "type" to type
            )
            mCommonRepository.invokeFollow(params)
            followResult.postValue(params)
        }
    }

    fun getShareUrl(
        post: Post
    ) {
        launchOnUI {
            loadLoading()
            val params = hashMapOf<String, Any>(
                "postId" to post.id
            )
            val result = mRepository.getShareUrl(params)
            loadSuccess()
            // Sets the URL on the caller's Post object and posts that same object.
            post.shareUrl = result.url
            shareResult.postValue(post)
        }
    }


    fun delete(
        postId: String,
    ) {
        launchOnUI {
            loadLoading()
            mRepository.delete(postId)
            loadSuccess(R.string.success_delete_post)
            deleteResult.postValue(postId)
        }
    }


    /** 屏蔽 **/
    fun invokeShield(
        id: String,
        type: Int,
    ) {
        // Passes type, this view model and id to SearchViewModelShieldTask, which runs the shield
        // request.
        launchOnUI(SearchViewModelShieldTask(type, this, id))
    }

}
