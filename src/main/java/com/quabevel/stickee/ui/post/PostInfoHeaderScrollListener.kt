/*
 * Tracks whether the post's first adapter has scrolled out of view and calls the fragment once per
 * change; the state lives in a reference the fragment also holds.
 */
package com.quabevel.stickee.ui.post

import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import java.util.concurrent.atomic.AtomicReference

internal class PostInfoHeaderScrollListener(
    private val isFirstAdapterVisible: AtomicReference<Boolean?>,
    private val fragment: PostInfoFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // The first adapter counts as visible while the list is scrolled no further than 60dp
        if (recyclerView.computeVerticalScrollOffset() > SizeUtils.dp2px(60f))
        {
            // Only a change from true fires, so a null start never triggers
            // onFirstAdapterInvisible.
            if (isFirstAdapterVisible.get() == true) {
                isFirstAdapterVisible.set(false)
                fragment.onFirstAdapterInvisible()
            }
        }
        else
            if (isFirstAdapterVisible.get() != true) {
                // Null or false counts as hidden here, so the first scroll near the top always
                // fires onFirstAdapterVisible.
                isFirstAdapterVisible.set(true)
                fragment.onFirstAdapterVisible()
            }
    }
}
