/*
 * Renders the user's identity authentications and lets the user manage them. MyFragmentScreen
 * observes AuthV2ViewModel.authList, requests it once on entry, and shows each entry as an
 * AuthItem followed by a fixed AddItem card. A header toggle flips isEdit, which swaps each card's
 * status badge for a bind-mail or unbind strip depending on status and authType. Unbinding goes
 * through UnbindDialog, then model.unBind, then a fresh getIdentityAuthV2. MyAuthV2FragmentCompose
 * wraps the same screen as a classic View.
 */
package com.quabevel.stickee.ui.user

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.blankj.utilcode.util.ToastUtils
import com.dortarix.basejetpack.ext.navigate
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.IdentityAuthV2
import com.quabevel.stickee.bean.authTime
import com.quabevel.stickee.bean.authTypeStr
import com.quabevel.stickee.bean.statusRes
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.ext.getCurrentFragment
import com.quabevel.stickee.mvvm.vm.AuthV2ViewModel
import com.quabevel.stickee.widget.AppBarLayout
import java.util.Calendar
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

class MyAuthV2FragmentCompose @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {


    @Composable
    override fun Content() {
        MyFragmentScreen()
    }
}

@Composable
fun MyFragmentScreen(
    model: AuthV2ViewModel = viewModel()
) {

    // Starts from an empty list, so only AddItem shows before the first response.
    val authList by model.authList.observeAsState(arrayListOf())
    val context = LocalContext.current

    // Keyed on Unit, so the fetch runs when the screen enters composition and not on
    // recomposition; later reloads happen only after an unbind.
    LaunchedEffect(Unit) {
        model.getIdentityAuthV2()
    }

    // isEdit is shared by every card; the header text reads 取消 while it is true and 管理 otherwise.
    var isEdit by remember { mutableStateOf(false) }
    var showUnbindDialog by remember { mutableStateOf(false) }
    // A single dialog serves every card, so the tapped card's authType is stored here before the
    // dialog opens; the unbind call uses that authType, not a per-entry id.
    var unBindAuthType by remember { mutableStateOf(0) }

    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(R.mipmap.img_gradient_full_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column {
            Box() {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // AppBarLayout is a classic View embedded through AndroidView; the factory
                    // runs once and sets the title.
                    AndroidView(
                        factory = {
                            AppBarLayout(it).apply {
                                setTitle("我的认证")
                            }
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                // Aligned to the bottom end of the Box, the toggle overlays the app bar instead of
                // taking its own row.
                Text(
                    text = if (isEdit) "取消" else "管理",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = 12.dp, end = 16.dp)
                        .clickableNoRipple {
                            isEdit = !isEdit
                        })
            }
            Spacer(modifier = Modifier.height(16.dp))
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Each card receives the current isEdit; onUnbind captures that entry's authType,
                // and onBindMail opens the add-auth destination.
                items(authList) { auth ->
                    AuthItem(
                        auth,
                        isEdit = isEdit,
                        onUnbind = {
                            unBindAuthType = auth.authType
                            showUnbindDialog = true
                        },
                        onBindMail = {
                            context.getCurrentFragment()
                                ?.navigate(R.id.add_auth_v2_fragment)
                        }
                    )
                }
                // Always the last row, even when authList is empty.
                item {
                    AddItem()
                }
            }
        }
    }

    // The dialog closes only through 再想想 or through the unBind callback; that callback also leaves
    // manage mode and reloads the list.
    if (showUnbindDialog)
        UnbindDialog(
            onCancel = {
                showUnbindDialog = false
            },
            onConfirm = {
                model.unBind(unBindAuthType) {
                    ToastUtils.showShort("解绑成功")
                    showUnbindDialog = false
                    isEdit = false
                    model.getIdentityAuthV2()
                }
            })
}

/**
 * A full-width 100dp white card that opens add_auth_v2_fragment, the same destination onBindMail
 * uses.
 */
@Composable
fun AddItem() {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, shape = RoundedCornerShape(8.dp))
            .height(100.dp)
            .clickableNoRipple {
                context.getCurrentFragment()?.navigate(R.id.add_auth_v2_fragment)
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(19.dp))
        Image(
            painter = painterResource(id = R.mipmap.my_auth_add),
            contentDescription = null,
            modifier = Modifier.size(38.dp),
            contentScale = ContentScale.FillBounds
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "添加认证",
            fontSize = 12.sp,
        )
    }

}

/**
 * Draws one authentication card, with the logo and text on the left and a trailing area chosen by
 * isEdit, status and authType. The defaults allow calling it with an empty IdentityAuthV2.
 */
@Composable
fun AuthItem(
    v: IdentityAuthV2 = IdentityAuthV2(),
    isEdit: Boolean = false,
    onUnbind: () -> Unit = {},
    onBindMail: () -> Unit = {}
) {

    Column {
        Box(
            modifier = Modifier
                .wrapContentWidth()
                .height(100.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Color.White,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .height(100.dp)
                    .padding(start = 16.dp)
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The 100dp row minus 8dp top and 8dp bottom padding leaves 84dp, so the logo
                // fills the card's inner height.
                AsyncImage(
                    model = v.universityLogo,
                    contentDescription = null,
                    modifier = Modifier.size(84.dp),
                    contentScale = ContentScale.FillBounds
                )
                Spacer(modifier = Modifier.width(16.dp))
                Column {
                    Text(
                        text = v.universityName ?: "",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400
                    )
                    Text(
                        text = v.universityEnName ?: "",
                        fontSize = 10.sp,
                        color = Color(0xFF4E5969),
                        fontWeight = FontWeight.W400
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // authTime, authTypeStr and statusRes are extension properties on
                    // IdentityAuthV2, imported from the bean package.
                    Text(
                        text = "认证时间：${v.authTime}",
                        fontSize = 10.sp,
                        color = Color(0xFF4E5969),
                        fontWeight = FontWeight.W400
                    )
                    Text(
                        text = "认证方式：${v.authTypeStr}认证",
                        fontSize = 10.sp,
                        color = Color(0xFF4E5969),
                        fontWeight = FontWeight.W400
                    )
                }
            }
            // Outside manage mode, the statusRes badge always shows. In manage mode, an entry with
            // status 1 keeps its badge and gets no action. Otherwise authType 2 gets the teal
            // bind-mail strip, types 1 and 3 get the red unbind strip, and any other type gets
            // nothing. For example, authType 3 with status 1 shows only the badge, so it offers no
            // unbind.
            if (isEdit) {
                if (v.status == 1)
                    Image(
                        painter = painterResource(v.statusRes),
                        contentDescription = null,
                        modifier = Modifier
                            .size(60.dp)
                            .align(Alignment.BottomEnd)
                    )
                else
                    when (v.authType) {
                        // The 80dp strip fills the card height at its right edge, and only its
                        // right corners are rounded, matching the card's 8dp corners.
                        2 -> Box(
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .width(80.dp)
                                .fillMaxHeight()
                                .background(
                                    Color(0xFF30B0C7), shape = RoundedCornerShape(
                                        topStart = 0.dp,
                                        topEnd = 8.dp,
                                        bottomEnd = 8.dp,
                                        bottomStart = 0.dp
                                    )
                                )
                                .clickableNoRipple { onBindMail() },
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = "绑定邮箱",
                                modifier = Modifier.align(Alignment.Center),
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W400
                            )
                        }

                        // Tapping calls onUnbind, which in MyFragmentScreen records the authType
                        // and opens UnbindDialog.
                        1, 3 -> Box(
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .width(80.dp)
                                .fillMaxHeight()
                                .background(
                                    Color(0xFFFF2D55), shape = RoundedCornerShape(
                                        topStart = 0.dp,
                                        topEnd = 8.dp,
                                        bottomEnd = 8.dp,
                                        bottomStart = 0.dp
                                    )
                                )
                                .clickableNoRipple { onUnbind() },
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = "认证解绑",
                                modifier = Modifier.align(Alignment.Center),
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W400
                            )
                        }
                    }

            } else Image(
                painter = painterResource(v.statusRes),
                contentDescription = null,
                modifier = Modifier
                    .size(60.dp)
                    .align(Alignment.BottomEnd)
            )

        }
        // Shown below the card whenever authType is 2 and status is 2, in either mode; the year
        // comes from the device calendar on each composition.
        if (v.authType == 2 && v.status == 2) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weighted spacer takes the free width, pushing the note to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = "*你新生认证将于${Calendar.getInstance().get(Calendar.YEAR)}/10/01到期，请点击“管理”尽快绑定学校邮箱",
                    color = Color(0xFF86909C),
                    fontSize = 8.sp
                )
            }
        }
    }
}

/**
 * onDismissRequest is empty, so back presses and outside taps leave the dialog open.
 * usePlatformDefaultWidth false lets the full-screen Box center a fixed 311dp card.
 */
@Composable
fun UnbindDialog(onCancel: () -> Unit = {}, onConfirm: () -> Unit = {}) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .width(311.dp)
                    .background(Color.White, shape = RoundedCornerShape(8.dp))
                    .padding(start = 24.dp, top = 32.dp, end = 24.dp, bottom = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "解绑后，将不再显示该校已认证状态。也将不再能显示该校标签。",
                    color = Color(0xFF4E5969),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400
                )
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons take weight 1f: 311dp minus 48dp of horizontal padding minus
                    // the 12dp spacer leaves 251dp, or 125.5dp each.
                    CustomBlueButton("再想想", modifier = Modifier.weight(1f), onClick = onCancel)
                    Spacer(modifier = Modifier.width(12.dp))
                    CustomButton("确认解绑", modifier = Modifier.weight(1f), onClick = onConfirm)
                }
            }
        }
    }
}
