package com.quabevel.stickee.utils

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dortarix.basejetpack.net.ApiException
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.net.ApiClient

/**
 * Pages the posts the user marked "not interested" (the shield screen's posts tab) from
 * /post/postList, newest first. The list is cut at the time this source was made, so later pages
 * do not shift; a refresh makes a new source.
 */
class ShieldPostPagingSource : PagingSource<Int, Post>() {

    private val timestamp = System.currentTimeMillis() / 1000

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Post> = try {
        val page = params.key ?: 1
        val resp = ApiClient.apiService.shieldPostList(TYPE_DISLIKED, timestamp, page, PAGE_SIZE)
        if (!resp.isSuccess()) throw ApiException(resp.code, resp.msg)
        // A short page is the last one.
        LoadResult.Page(resp.data, if (page == 1) null else page - 1, if (resp.data.size < PAGE_SIZE) null else page + 1)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<Int, Post>): Int? = null

    private companion object {
        /** The post-list type of the posts the caller disliked, next to PostType's LIKED (13). */
        const val TYPE_DISLIKED = 14
        const val PAGE_SIZE = 10
    }
}
