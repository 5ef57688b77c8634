/*
 * Loads one page of a topic's posts for the university in GlobalCache and posts the list to the
 * view model's postBannerListResult. On page 1 the top post is fetched first and put at the front.
 */
package com.quabevel.stickee.mvvm.vm

import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.cache.GlobalCache
import kotlinx.coroutines.CoroutineScope

/**
 * 获取信息流列表数据
 * @param pageIndex 页码下标
 */
internal class BannerListLoadTask(
    private val pageIndex: Int,
    private val viewModel: PostViewModel,
    private val topicId: String,
    private val timestamp: Long,
    private val pageSize: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var topPost: Post? = null
        // Only page 1 asks for a top post, so paging starts at 1. With 20 posts and a top post,
        // page 1 posts 21 items with the top post at index 0.
        if (pageIndex == 1) {
            topPost = viewModel.mRepository.getBannerTop(
                hashMapOf(
                    "universityId" to GlobalCache.universityId,
                    "topicId" to topicId
                )
            )

        }
        val list = viewModel.mRepository.getBannerList(
            hashMapOf(
                "universityId" to GlobalCache.universityId,
                "topicId" to topicId,
                "timestamp" to timestamp,
                "page" to pageIndex,
                "size" to pageSize
            )
        ).toMutableList()
        val postBannerListResult = viewModel.postBannerListResult
        if (topPost != null) {
            topPost.isTop = true
            list.add(0, topPost)
        }
        postBannerListResult.postValue(
            list
        )
    }
}
