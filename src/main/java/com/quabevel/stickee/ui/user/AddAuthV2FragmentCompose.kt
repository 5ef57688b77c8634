package com.quabevel.stickee.ui.user

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.ToastUtils
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.navigateUp
import com.kongzue.dialogx.dialogs.PopTip
import com.lxj.xpopup.XPopup
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.AuthBean
import com.quabevel.stickee.bean.SendEmailCodeBean
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.ext.getCurrentFragment
import com.quabevel.stickee.mvvm.vm.AuthV2ViewModel
import com.quabevel.stickee.ui.dialog.EmailDialog
import com.quabevel.stickee.widget.AppBarLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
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

/*
 * Builds the Compose screen where a user verifies a university email: they pick a school, type an
 * email prefix, choose a domain suffix, request a code, and then submit it. AddAuthV2Screen keeps
 * the form in local state and calls AuthV2ViewModel for each step. Loading a school's suffixes
 * (getEmail) feeds the emailSuffix LiveData, which preselects the first suffix. Sending a code
 * opens CheckDialog and starts a 60-second resend countdown. Submitting calls auth, which either
 * navigates back or marks the code field as failed. The text inputs, gradient buttons and dialogs
 * below are shared helpers that keep their own input state and report changes through callbacks.
 */

/**
 * Default black body style, used for filled-in values and labels.
 */
val textStyle = TextStyle(
    color = Color.Black,
    fontSize = 14.sp,
    fontWeight = FontWeight.W400
)

/**
 * Gray style used for placeholders, the countdown text and the disabled send-code link.
 */
val textGrayStyle = TextStyle(
    color = Color(0xFF86909C),
    fontSize = 14.sp,
    fontWeight = FontWeight.W400
)

/**
 * Gradient text style using the same two colors as CustomButton's background; it marks tappable
 * text such as the suffix and the active send-code link.
 */
val colorTextStyle = TextStyle(
    fontSize = 14.sp, fontWeight = FontWeight.W400,
    brush = Brush.linearGradient(
        colors = listOf(
            Color(0xFFF09EA6),
            Color(0xFFBD80FC)
        )
    )
)

/**
 * Form state is plain remembered state local to this composition. Only the suffix list comes from
 * the view model, and only the university arrives from the caller.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Preview
@Composable
fun AddAuthV2Screen(
    university: University = University(),
    model: AuthV2ViewModel = viewModel()
) {
    val context = LocalContext.current
    // Passing true intercepts every back press and hands it to the current fragment's navigateUp,
    // so back always leaves this screen through navigation.
    BackHandler(true) {
        context.getCurrentFragment()?.navigateUp()
    }
    // Starts as an empty list until the view model publishes the suffixes for the selected school.
    val emailSuffix by model.emailSuffix.observeAsState(arrayListOf())
    // The chosen suffix, without the "@". It stays empty until the suffix list loads or the user
    // picks one in the wheel dialog.
    val emailSuffixStr = remember { mutableStateOf("") }
    val mail = remember { mutableStateOf("") }
    val verificationCode = remember { mutableStateOf("") }
    // Enables the submit button; it is recomputed from mail and verificationCode by the effect
    // below.
    val canClick = remember { mutableStateOf(false) }

    // Seconds remaining before a new code can be requested. It is only meaningful while
    // isCountingDown is true.
    val timeLeft = remember { mutableStateOf(0) }
    val isCountingDown = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val showCheckDialog = remember { mutableStateOf(false) }
    // Set when auth fails with any code other than 10115. It shows the inline error text and the
    // red border on the code field.
    val authFail = remember { mutableStateOf(false) }

    // The picker is built on first access, which happens on the first suffix tap. Its confirm
    // callback writes the picked suffix back into emailSuffixStr, which updates the "@suffix"
    // text.
    val wheelDialog by lazy {
        val builder = XPopup.Builder(context)
        val dialog = EmailDialog(context).apply {
            this.confirm = {
                emailSuffixStr.value = it
            }
        }
        builder.asCustom(dialog) as EmailDialog
    }

    // Reruns whenever a new suffix list arrives and preselects its first entry. For example,
    // ["a.edu", "b.edu"] selects "a.edu". An empty list leaves the current choice unchanged.
    LaunchedEffect(emailSuffix) {
        if (emailSuffix.isNotEmpty()) {
            emailSuffixStr.value = emailSuffix.first()
        }
    }

    // Suffixes are requested only when the school has a non-empty id; the default University()
    // therefore triggers no call.
    LaunchedEffect(university) {
        if (university.id.isNotEmpty()) {
            model.getEmail(university.id.toInt())
        }
    }

    // Keyed on both field values, so any edit recomputes whether submit is allowed and also clears
    // a previous auth failure. The red border and error text disappear as soon as the user types.
    LaunchedEffect(mail.value, verificationCode.value) {
        canClick.value = mail.value.isNotEmpty() && verificationCode.value.isNotEmpty()
        authFail.value = false
    }


    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // A full-screen gradient background, stretched with FillBounds, sits behind the whole
        // form.
        Image(
            painter = painterResource(R.mipmap.img_gradient_full_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // Box overlays the "no email" link on the bottom-end corner of the app bar row.
        Column {
            Box {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Embeds the view-based app bar; its title is set once in the factory.
                    AndroidView(factory = { ctx ->
                        AppBarLayout(ctx).apply {
                            setTitle("身份认证")
                        }
                    }, modifier = Modifier.fillMaxWidth())
                }

                // Tapping the "no email" link opens the problem guidance destination through
                // global navigation.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = 14.dp)
                        .clickableNoRipple {
                            context.getCurrentFragment()
                                ?.navigate(R.id.action_global_to_problem_guidance_fragment)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("没有邮箱", fontSize = 12.sp, fontWeight = FontWeight.W400)
                    Image(
                        painter = painterResource(R.mipmap.icon_auth_1), null,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }

            Spacer(Modifier.height(16.dp))

            Column(modifier = Modifier.padding(horizontal = 16.dp)) {

                // The school row opens the university picker with isForce false and type "submit".
                // This screen only reads the university it is given; the row does not update it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp, vertical = 13.dp)
                        .clickableNoRipple {
                            context.getCurrentFragment()
                                ?.navigate(
                                    R.id.action_global_to_uni_fragment,
                                    bundleOf("isForce" to false, "type" to "submit")
                                )
                        },
                    verticalAlignment = Alignment.Top
                ) {
                    Text("学校", style = textStyle)
                    Spacer(Modifier.width(10.dp))
                    // Shows the gray placeholder until the university has an enName, then shows
                    // the name in the normal style.
                    Text(
                        text = university.enName.ifEmpty { "选择学校" },
                        style = if (university.enName.isEmpty()) textGrayStyle else textStyle
                    )
                    Spacer(Modifier.weight(1f))
                    Image(
                        painter = painterResource(R.mipmap.icon_enter), null,
                        modifier = Modifier.size(20.dp)
                    )
                }

                Spacer(Modifier.height(36.dp))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp, vertical = 13.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Reports each edit of the email prefix into mail. TextInput keeps its own
                    // copy of the text, so this screen never writes back into the field.
                    TextInput(
                        "学校邮箱前缀",
                        Modifier.weight(1f),
                        false
                    ) {
                        mail.value = it
                    }

                    // Width is capped at 100dp and the row scrolls horizontally, so a long suffix
                    // does not push out the prefix input.
                    Row(
                        modifier = Modifier
                            .widthIn(max = 100.dp)
                            .horizontalScroll(rememberScrollState()),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Renders "@suffix" only once a suffix is chosen; otherwise the text is
                        // empty.
                        Text(
                            text = if (emailSuffixStr.value.isNotEmpty()) "@${emailSuffixStr.value}" else "",
                            modifier = Modifier
                                .clickableNoRipple {
                                    // The picker opens only when suffixes exist. It is shown first
                                    // and then given the full list plus the current choice to
                                    // highlight.
                                    if (emailSuffix.isNotEmpty()) {
                                        wheelDialog.show()
                                        wheelDialog.setData(emailSuffix, emailSuffixStr.value)
                                    }
                                },
                            style = colorTextStyle
                        )
                    }

                    Spacer(Modifier.width(5.dp))

                    // The arrow uses the enabled icon exactly when a suffix list is available,
                    // matching when the suffix text reacts to taps.
                    Image(
                        painter = painterResource(
                            id = if (emailSuffix.isEmpty())
                                R.mipmap.icon_enter_unenable
                            else
                                R.mipmap.icon_enter_enable
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }

                // The 16dp spacer sets the gap height between the two fields. When the auth fails,
                // the weighted spacer pushes the error text to the right edge.
                Row(verticalAlignment = Alignment.Top) {
                    Spacer(Modifier.height(16.dp))

                    if (authFail.value) {
                        Spacer(Modifier.weight(1f))
                        Text(
                            text = "验证码错误",
                            modifier = Modifier.padding(end = 16.dp),
                            color = Color(0xFFFF2D55),
                            fontSize = 10.sp
                        )
                    }
                }

                // run applies the red border only while authFail is true, otherwise it passes the
                // modifier through. The border sits between background and padding, so it traces
                // the same rounded card.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .run {
                            if (authFail.value)
                                border(
                                    width = 0.5.dp,
                                    color = Color(0xFFFF2D55),
                                    shape = RoundedCornerShape(8.dp)
                                )
                            else
                                this
                        }
                        .padding(horizontal = 16.dp, vertical = 13.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    TextInput(
                        "验证码",
                        Modifier.weight(1f),
                        false
                    ) {
                        verificationCode.value = it
                    }

                    // While counting down, the send link is replaced by the remaining seconds.
                    // This means a second request cannot be started until the countdown ends.
                    if (isCountingDown.value) {
                        Text(
                            text = "${timeLeft.value} s后重新获取",
                            style = textGrayStyle
                        )
                    } else {
                        Text(
                            text = "发送验证码",
                            modifier = Modifier.clickableNoRipple {
                                // A code is requested only when a prefix has been typed and a
                                // school and suffix are chosen. The address is built as prefix +
                                // "@" + current suffix, together with the school id as an Int.
                                if (mail.value.isNotEmpty() && emailSuffixStr.value.isNotEmpty() && university.id.isNotEmpty()) {
                                    model.sendEmailCode(
                                        SendEmailCodeBean(
                                            mail.value + "@" + emailSuffixStr.value,
                                            university.id.toInt()
                                        )
                                    ) {
                                        // Runs only in the success callback of sendEmailCode. It
                                        // opens the notice dialog and starts the countdown at 60.
                                        showCheckDialog.value = true
                                        timeLeft.value = 60
                                        val wasCounting = isCountingDown.value
                                        isCountingDown.value = true
                                        // The loop lives in the remembered coroutine scope, so it
                                        // keeps ticking across recompositions. From 60 it takes 60
                                        // one-second ticks to reach 0, and then the send link
                                        // returns.
                                        if (!wasCounting) coroutineScope.launch {
                                            // Tick the resend countdown once per second
                                            while (timeLeft.value > 0) {
                                                delay(1000)
                                                timeLeft.value -= 1
                                            }
                                            isCountingDown.value = false
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort("请填写邮箱")
                                }
                            },
                            style = if (mail.value.isNotEmpty()) colorTextStyle else textGrayStyle
                        )
                    }
                }

                Spacer(Modifier.height(36.dp))

                // Enabled only when both the prefix and the code are non-empty. The suffix is not
                // checked, so an empty suffix would submit an address that ends with "@".
                CustomButton(
                    buttonText = "提交",
                    enabled = canClick.value,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The first argument is a fixed 1L. The email uses the same prefix@suffix
                    // format as the send request.
                    model.auth(
                        AuthBean(
                            1L,
                            email = "${mail.value}@${emailSuffixStr.value}",
                            universityId = university.id,
                            verificationCode = verificationCode.value
                        ),
                        {
                            // On success, leave the screen by navigating up.
                            context.getCurrentFragment()?.navigateUp()
                        }) {
                        // The failure callback receives a code; 10115 shows a pop tip saying the
                        // email is already in use and leaves authFail false. Every other code
                        // marks the code field as failed.
                        if (it.toInt() == 10115) {
                            PopTip.show(R.drawable.info_circle_filled, "该邮箱已被认证占用")
                                .setTintIcon(false)
                        } else {
                            authFail.value = true
                        }
                    }
                }
            }
        }

        // Shown only after a successful send. The dialog's confirm button is the only way to hide
        // it again.
        if (showCheckDialog.value) {
            CheckDialog {
                showCheckDialog.value = false
            }
        }
    }
}


/**
 * TextInput is an uncontrolled single-line field. It starts empty, keeps its own text, and
 * forwards every edit to onStrChange. If requestFocus is true, it asks for focus once on first
 * composition.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun TextInput(
    hint: String, modifier: Modifier = Modifier,
    requestFocus: Boolean = false,
    onStrChange: ((String) -> Unit),
) {
    // The field's own text. Because the caller's value is never read back, clearing or changing it
    // has to happen through the overload that takes a default.
    var str = remember {
        mutableStateOf("")
    }
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so the focus request happens only once per entry into composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        if (requestFocus)
            focusRequester.requestFocus()
    }

    BasicTextField(
        value = str.value,
        onValueChange = {
            str.value = it
            onStrChange(it)
        },
        modifier = modifier.focusRequester(focusRequester),
        textStyle = TextStyle(fontSize = 14.sp),
        singleLine = true,
        maxLines = 20,
    ) { field ->
        Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
            field()
            // The hint is drawn over the empty field and disappears as soon as any text exists.
            if (str.value.isEmpty()) Text(text = hint, style = textGrayStyle)
        }
    }
}

/**
 * TextInput overload that the caller can steer through default. It starts from default, and
 * whenever default later changes to a value different from the current text, it replaces the text,
 * reports it, and drops focus.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun TextInput(
    hint: String, default: String, modifier: Modifier = Modifier,
    requestFocus: Boolean = false,
    onStrChange: ((String) -> Unit),
) {
    // Needed so that an externally pushed value closes the keyboard and cursor instead of leaving
    // the user editing text that was just replaced.
    val focusManager = LocalFocusManager.current
    var str = remember {
        mutableStateOf(default)
    }
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        if (requestFocus)
            focusRequester.requestFocus()
    }
    // On first composition str already equals default, so nothing fires. If default later changes
    // from "" to "abc", str becomes "abc", onStrChange("abc") is called, and focus is cleared. A
    // default equal to what the user already typed changes nothing.
    LaunchedEffect(default) {
        if (str.value != default) {
            str.value = default
            onStrChange(str.value)
            focusManager.clearFocus()
        }
    }

    // After seeding, edits update local state and notify the caller exactly as in the first
    // overload.
    BasicTextField(
        value = str.value,
        onValueChange = {
            str.value = it
            onStrChange(it)
        },
        modifier = modifier.focusRequester(focusRequester),
        textStyle = TextStyle(fontSize = 14.sp),
        singleLine = true,
        maxLines = 20,
    ) { field ->
        Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
            field()
            if (str.value.isEmpty()) Text(text = hint, style = textGrayStyle)
        }
    }
}

/**
 * Gradient pill button. Disabled means 50% alpha and clicks ignored, but it stays composed and
 * visible.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Preview
@Composable
fun CustomButton(
    buttonText: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    fontSize: TextUnit = 16.sp,
    verticalPadding: Dp = 8.dp,
    cornerRadius: Dp = 8.dp,
    onClick: () -> Unit = {},
) {
    // Alpha comes first so it also fades the gradient background, not only the label.
    Box(
        modifier = modifier
            .alpha(if (enabled) 1f else 0.5f)
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFFF09EA6),
                        Color(0xFFBD80FC)
                    )
                ),
                shape = RoundedCornerShape(cornerRadius)
            )
            .padding(horizontal = 20.dp, vertical = verticalPadding)
            .clickableNoRipple {
                // The enabled check is done here, inside the click handler; the clickable modifier
                // itself stays attached.
                if (enabled) onClick()
            }
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.Center),
            text = buttonText,
            color = Color.White,
            fontSize = fontSize,
            fontWeight = FontWeight.W400
        )
    }
}

/**
 * Same layout and enabled handling as CustomButton, but with a flat light background and blue text
 * instead of the gradient.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Preview
@Composable
fun CustomBlueButton(
    buttonText: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    fontSize: TextUnit = 16.sp,
    verticalPadding: Dp = 8.dp,
    cornerRadius: Dp = 8.dp,
    onClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .alpha(if (enabled) 1f else 0.5f)
            .background(
                color = Color(0xFFF2F3FF),
                shape = RoundedCornerShape(cornerRadius)
            )
            .padding(horizontal = 20.dp, vertical = verticalPadding)
            .clickableNoRipple {
                // Taps while disabled do nothing.
                if (enabled) onClick()
            }
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.Center),
            text = buttonText,
            color = Color(0xFF5686FF),
            fontSize = fontSize,
            fontWeight = FontWeight.W400
        )
    }
}

/**
 * A modal notice shown after a verification email is sent. It has three tips and one confirm
 * button that calls onCancel.
 */
@Composable
fun CheckDialog(
    onCancel: () -> Unit = {}
) {
    // The empty onDismissRequest means back presses and outside taps do not close it; only the
    // button does. Turning off the platform default width lets the fixed 311dp card size itself.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // A full-size box centers the 311dp card, since the dialog window no longer applies the
        // platform width.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Content is left-aligned, unlike AuthSuccess, because the tips are multi-line
            // numbered text.
            Column(
                modifier = Modifier
                    .width(311.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(top = 32.dp, bottom = 24.dp, start = 24.dp, end = 24.dp)
            ) {
                Text(
                    text = "验证邮件已发出！为确保顺利认证：",
                    color = Color(0xFF4E5969),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The three numbered tips are one string joined with newlines, so they render as a
                // single text block.
                Text(
                    text = "1、请查看收件箱中的新邮件（含「校园便签」标识）\n" +
                            "2、若未找到，建议检查邮箱的「其他分类」或「推广邮件」文件夹\n" +
                            "3、邮件可能在1-3分钟内送达，请耐心等待",
                    color = Color(0xFF4E5969),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400
                )
                Spacer(modifier = Modifier.height(24.dp))
                // The confirm button is the dialog's only exit; the caller decides what closing
                // means through onCancel.
                CustomButton("确认", Modifier.fillMaxWidth(), cornerRadius = 8.dp) {
                    onCancel()
                }
            }
        }
    }
}

/**
 * A success notice with the same non-dismissable window and card as CheckDialog, but centered,
 * with an icon, a title and a confirm button that calls onCancel.
 */
@Composable
fun AuthSuccess(
    onCancel: () -> Unit = {}
) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .width(311.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(top = 32.dp, bottom = 24.dp, start = 24.dp, end = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A 36dp success icon is centered above the title by the column's horizontal
                // alignment.
                Image(painter = painterResource(R.mipmap.ic_success),
                    null,
                    Modifier.size(36.dp)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "认证成功",
                    color = Color(0xFF4E5969),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500
                )

                Spacer(modifier = Modifier.height(24.dp))
                // As in CheckDialog, only this button ends the dialog, through onCancel.
                CustomButton("确认", Modifier.fillMaxWidth(), cornerRadius = 8.dp) {
                    onCancel()
                }
            }
        }
    }
}
