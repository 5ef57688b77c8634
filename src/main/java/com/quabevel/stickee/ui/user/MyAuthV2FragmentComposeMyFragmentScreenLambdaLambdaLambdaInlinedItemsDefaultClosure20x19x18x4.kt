/*
 * Renders one row of a lazy list of identity auths. It reads the item at the given index and the
 * shared edit flag, then passes AuthItem two actions. The unbind action first writes the item's
 * authType into shared state and then raises the dialog flag. The other action navigates the
 * current fragment to add_auth_v2_fragment.
 */
package com.quabevel.stickee.ui.user

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.dortarix.basejetpack.ext.navigate
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.IdentityAuthV2
import com.quabevel.stickee.ext.getCurrentFragment

class MyAuthV2FragmentComposeMyFragmentScreenLambdaLambdaLambdaInlinedItemsDefaultClosure20x19x18x4(
    @JvmField val items: List<IdentityAuthV2>,
    @JvmField val isEditDelegate: MutableState<Boolean>,
    @JvmField val unBindAuthTypeDelegate: MutableState<Int>,
    @JvmField val showUnbindDialogDelegate: MutableState<Boolean>,
    @JvmField val context: Context,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Reading the state value during composition makes this row recompose whenever edit mode
        // is toggled.
        val isEdit = isEditDelegate.value
        // Remember which auth type to unbind, then open the unbind dialog
        val unbindAuthAction = remember(item) {
            {
                unBindAuthTypeDelegate.value = item.authType
                showUnbindDialogDelegate.value = true
            }
        }
        AuthItem(
            item,
            isEdit, unbindAuthAction, {
                context.getCurrentFragment()
                    ?.navigate(R.id.add_auth_v2_fragment)
            }
        )
    }
}
