/*
 * Maps a list index to the key that key produces for the record at that position.
 */
package com.quabevel.stickee.ui.user

import com.quabevel.stickee.bean.IdentityAuthV2

internal class AuthV2FragmentAuthV2FragmentScreenLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure8x7x6x5x2(
    private val key: (IdentityAuthV2) -> Any,
    private val items: List<IdentityAuthV2>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An index outside items throws IndexOutOfBoundsException.
        return key(items[index])
    }
}
