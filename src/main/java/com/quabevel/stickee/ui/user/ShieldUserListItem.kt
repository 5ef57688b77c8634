/*
 * Renders one row of a paged list of blocked users. A tap opens that user's page, passing
 * accountId in the bundle. The trailing callback asks the view model to lift the block and, on
 * success, shows a tip and reloads the paged data.
 */
package com.quabevel.stickee.ui.user

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import com.dortarix.basejetpack.ext.navigate
import com.kongzue.dialogx.dialogs.PopTip
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.ShieldUser
import com.quabevel.stickee.ext.getCurrentFragment
import com.quabevel.stickee.mvvm.vm.ShieldViewModel
import androidx.paging.compose.LazyPagingItems

internal class ShieldUserListItem(
    private val shieldPostList: LazyPagingItems<ShieldUser>,
    private val context: Context,
    private val shieldViewModel: ShieldViewModel
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Paging gives null for placeholder positions that are not loaded yet, so nothing is drawn
        // for them until data arrives.
        val item = shieldPostList[index] ?: return
        UserItem(info = item, onClick = { context.getCurrentFragment()?.navigate(R.id.action_global_to_user_fragment, bundleOf("accountId" to item.accountId)) }) {
            shieldViewModel.userLiftDislike(item.accountId.toString()) {
                PopTip.show(R.mipmap.ic_success, "已移出“我的屏蔽”列表").setTintIcon(false)
                // Refresh reloads from the first page, so the removed user drops out of the list.
                shieldPostList.refresh()
            }
        }
    }
}
