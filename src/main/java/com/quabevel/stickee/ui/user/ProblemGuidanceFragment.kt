/*
 * Shows a help screen for school-email verification problems, drawn in Compose inside a fragment.
 * ProblemGuidanceScreen places a heading and three option rows inside BaseContainer, which
 * supplies a gradient background and an AppBarLayout. The first option opens a chat with an extra
 * "mail" argument. The new-student and graduate options open their own screens. A contact link
 * opens the same chat after clearing the back stack down to main_fragment. Every action finds its
 * fragment through the Compose context, so a tap does nothing when no current fragment is found.
 */
package com.quabevel.stickee.ui.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.navigation.navOptions
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigate
import com.quabevel.stickee.R
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.ext.getCurrentFragment
import com.quabevel.stickee.im.toConversationId
import com.quabevel.stickee.widget.AppBarLayout
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortarix.basejetpack.base.fragment.BaseVBFragment
import com.quabevel.stickee.databinding.MyFragmentV2AuthBinding

class ProblemGuidanceFragment : BaseVBFragment<MyFragmentV2AuthBinding>()  {
    /**
     * Returns a ComposeView rather than a view from the binding, so all of this screen's UI comes
     * from ProblemGuidanceScreen.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ProblemGuidanceScreen()
            }
        }
    }

}

@Composable
fun ProblemGuidanceScreen() {
    // Captured here so the click lambdas below can look up the current fragment when tapped.
    val context = LocalContext.current
    BaseContainer {
        // Uses a light grey fill with uneven side padding, 13 dp on the left and 19 dp on the
        // right.
        Column(
            modifier = Modifier
                .background(Color(0xFFF7F8FA))
                .fillMaxSize()
                .padding(start = 13.dp, end = 19.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(
                modifier = Modifier
                    .height(27.dp)
            )
            Text(
                text = "请选择你遇到的问题：",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp),
                style = textStyle
            )

            Spacer(
                modifier = Modifier
                    .height(23.dp)
            )

            // "Couldn't find my school email suffix" opens the chat, built from a fixed id string
            // through toConversationId, and adds a "mail" argument that the contact link below
            // does not pass.
            GuidanceItem("没找到我学校邮箱的后缀") {
                context.getCurrentFragment()?.navigate(
                    to = R.id.action_global_to_chat_fragment,
                    args = bundleOf(
                        "conversationId" to "999999999".toConversationId,
                        "mail" to "mail"
                    )
                )
            }

            Spacer(
                modifier = Modifier
                    .height(24.dp)
            )

            GuidanceItem("我是新生，还没有学校邮箱") {
                context.getCurrentFragment()?.navigate(
                    to = R.id.action_global_to_new_student_fragment
                )
            }

            Spacer(
                modifier = Modifier
                    .height(24.dp)
            )

            GuidanceItem("我是毕业生，学校邮箱已不可用") {
                context.getCurrentFragment()?.navigate(
                    to = R.id.action_global_to_graduate_authentication_fragment
                )
            }

            Spacer(
                modifier = Modifier
                    .height(33.dp)
            )

            Text(
                text = "联系客服",
                modifier = Modifier.clickableNoRipple {
                    // Emits the key main_direction_msg_list with an empty value, false and the
                    // main_fragment id, then opens the chat. Nothing happens when no current
                    // fragment is found.
                    context.getCurrentFragment()?.let {
                        it.emit(
                            "main_direction_msg_list",
                            "",
                            false,
                            R.id.main_fragment
                        )

                        it.navigate(
                            R.id.action_global_to_chat_fragment,
                            bundleOf(
                                "conversationId" to "999999999".toConversationId
                            ),
                            navOptions {
                                // Every destination above main_fragment is removed while
                                // main_fragment itself stays, so back from the chat lands there.
                                popUpTo(R.id.main_fragment) {
                                    // inclusive表示是否包含popUpToId，设置为true时，当前目的地（popUpToId）也会被弹出。
                                    inclusive = false
                                }
                                // If the chat is already on top, it is reused rather than stacked
                                // a second time.
                                launchSingleTop = true
                            }
                        )
                    }
                },
                fontSize = 12.sp,
                style = colorTextStyle
            )
        }
    }
}

/**
 * Lays out the label on the left and an arrow icon pushed to the right edge by the weighted
 * spacer. Clicks are attached after the padding, so taps in the 16/13 dp padding band are not
 * caught. The default onClick does nothing.
 */
@Composable
fun GuidanceItem(
    text: String = "",
    onClick: (() -> Unit) = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 13.dp)
            .clickableNoRipple(onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(text = text, style = textStyle)

        Spacer(modifier = Modifier.weight(1f))

        Image(
            modifier = Modifier.size(20.dp),
            painter = painterResource(id = R.mipmap.icon_enter_unenable),
            contentDescription = null
        )
    }
}

/**
 * Stacks a stretched full-screen background image under a column made of an AppBarLayout and then
 * the content. The title is set only in the AndroidView factory, which runs when the view is
 * created. Because there is no update block, later title changes are not shown.
 * ProblemGuidanceScreen passes no title, so it gets "".
 */
@Composable
fun BaseContainer(
    title: String = "",
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
            painter = painterResource(id = R.mipmap.img_gradient_full_bg),
            contentDescription = null,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                ) {
                    AndroidView(
                        factory = { context ->
                            AppBarLayout(context)
                                .apply {
                                    setTitle(title)
                                }
                        },
                        modifier = Modifier.fillMaxWidth())
                }
            }

            // Content is drawn below the app bar, not behind it.
            content()
        }
    }
}
