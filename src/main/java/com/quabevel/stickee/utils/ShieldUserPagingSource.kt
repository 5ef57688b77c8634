/*
 * Loads pages of shielded users, starting at page 1 when the key is null. A failed response or any
 * thrown exception becomes a LoadResult.Error. Each successful page passes the server's total to
 * onTotal before returning.
 */
package com.quabevel.stickee.utils

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dortarix.basejetpack.net.ApiException
import com.quabevel.stickee.bean.ShieldUser
import com.quabevel.stickee.net.ApiClient

/**
 * Pages the users the user shielded from /userDislike/pageList; every loaded page reports the
 * total count through [onTotal].
 */
class ShieldUserPagingSource(private val onTotal: (Int) -> Unit) : PagingSource<Int, ShieldUser>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShieldUser> = try {
        val page = params.key ?: 1
        val resp = ApiClient.apiService.shieldUserList(page, PAGE_SIZE)
        if (!resp.isSuccess()) throw ApiException(resp.code, resp.msg)
        val bean = resp.data
        onTotal(bean.total)
        // The server's page count ends paging: with pages = 3, page 3 gets no next key, and page 1
        // has no previous key.
        LoadResult.Page(bean.records, if (page == 1) null else page - 1, if (page >= bean.pages) null else page + 1)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    /**
     * Returning null makes every refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ShieldUser>): Int? = null

    private companion object {
        const val PAGE_SIZE = 10
    }
}
