package com.quabevel.stickee.ui.user

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

class AddAuthV2FragmentCompose @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : AbstractComposeView(context, attr) {
    @Composable
    override fun Content() {

    }

    var select: String by mutableStateOf("默认值")
}
