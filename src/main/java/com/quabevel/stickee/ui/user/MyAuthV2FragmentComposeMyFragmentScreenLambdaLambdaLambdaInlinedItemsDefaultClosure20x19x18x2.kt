/*
 * Turns a list index into a key by applying key to the element at that index, so an out-of-range
 * index throws.
 */
package com.quabevel.stickee.ui.user

class MyAuthV2FragmentComposeMyFragmentScreenLambdaLambdaLambdaInlinedItemsDefaultClosure20x19x18x2<T>(
    @JvmField val key: (T) -> Any,
    @JvmField val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
