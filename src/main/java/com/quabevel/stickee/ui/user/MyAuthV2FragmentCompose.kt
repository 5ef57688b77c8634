package com.quabevel.stickee.ui.user

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

/**
 * JvmOverloads provides the one- and two-argument constructors needed to inflate this view from
 * XML.
 */
class MyAuthV2FragmentCompose @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {


    @Composable
    override fun Content() {
        MyFragmentScreen()
    }
}
