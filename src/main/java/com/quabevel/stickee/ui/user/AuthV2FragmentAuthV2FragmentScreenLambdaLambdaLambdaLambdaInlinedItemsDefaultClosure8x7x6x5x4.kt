/*
 * Draws the record at a given list index as an authentication card through AuthItemView.
 */
package com.quabevel.stickee.ui.user

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.quabevel.stickee.bean.IdentityAuthV2

internal class AuthV2FragmentAuthV2FragmentScreenLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure8x7x6x5x4(
    private val items: List<IdentityAuthV2>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // itemScope is not used. An index outside items throws before anything is drawn.
        val item = items[index]
        AuthItemView(item)
    }
}
