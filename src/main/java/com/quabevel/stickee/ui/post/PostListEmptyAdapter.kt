/*
 * Empty view for post lists; its release button shows only for a logged-in user, checked again on
 * each bind.
 */
package com.quabevel.stickee.ui.post

import android.view.View
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.ext.applyVisible
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.EmptyAdapter
import com.quabevel.stickee.cache.GlobalCache

class PostListEmptyAdapter(layoutResId: Int) : EmptyAdapter(layoutResId) {
    override fun onBindViewHolder(holder: QuickViewHolder, item: Any?) {
        holder.getViewOrNull<View>(R.id.btn_release)?.applyVisible(GlobalCache.isLogin)
    }
}
