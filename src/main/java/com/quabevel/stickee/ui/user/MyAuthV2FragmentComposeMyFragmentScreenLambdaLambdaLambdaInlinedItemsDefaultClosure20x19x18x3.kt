/*
 * Turns a list index into a content type by applying contentType to the element at that index; the
 * result may be null.
 */
package com.quabevel.stickee.ui.user

class MyAuthV2FragmentComposeMyFragmentScreenLambdaLambdaLambdaInlinedItemsDefaultClosure20x19x18x3<T>(
    @JvmField val contentType: (T) -> Any?,
    @JvmField val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
