package com.quabevel.stickee.ui.user

// Default content type: no content type for any item
internal object AuthV2FragmentAuthV2FragmentScreenLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure8x7x6x5x1 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
