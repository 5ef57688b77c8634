/*
 * Shows a gray "count/50" label as a lazy list item, reading the shared State so the text
 * recomposes whenever the count changes.
 */
package com.quabevel.stickee.ui.user

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ShieldUserListCountHeader(private val totalCount: State<Int>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // A total of 12 renders as "12/50".
        Text(
            text = "${totalCount.value}/50",
            modifier = Modifier.padding(start = 16.dp, top = 8.dp),
            color = Color.Gray,
            fontSize = 14.sp,
            lineHeight = 22.sp,
            fontWeight = FontWeight.W400
        )
    }
}
