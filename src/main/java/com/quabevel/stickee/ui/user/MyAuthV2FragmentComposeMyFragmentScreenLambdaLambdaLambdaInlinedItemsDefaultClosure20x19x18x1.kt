/*
 * A singleton function that ignores its argument and always returns null.
 */
package com.quabevel.stickee.ui.user

object MyAuthV2FragmentComposeMyFragmentScreenLambdaLambdaLambdaInlinedItemsDefaultClosure20x19x18x1 : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
