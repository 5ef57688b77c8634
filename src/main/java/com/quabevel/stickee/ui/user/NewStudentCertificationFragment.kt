/*
 * Collects a new student's school, student ID and offer photo, and submits them as an identity
 * check. The fragment hosts a Compose screen and feeds it a University parsed from a JSON string
 * delivered through once under the key select_university. The screen keeps its own field state and
 * enables submit only when all three inputs are present. On submit it uploads the image, sends an
 * auth request with the returned picture URL, and on success shows a dialog that navigates to
 * my_auth_v2_fragment. openAlbum chains a permission request to a single-image gallery picker.
 */
package com.quabevel.stickee.ui.user

import android.content.Context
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.navOptions
import coil.compose.rememberAsyncImagePainter
import com.blankj.utilcode.util.ToastUtils
import com.dortarix.basejetpack.ext.navigate
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.dialogs.PopTip
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.AuthBean
import com.quabevel.stickee.bean.URL
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.ext.getCurrentFragment
import com.quabevel.stickee.mvvm.vm.AuthV2ViewModel
import com.quabevel.stickee.utils.GlideEngine
import com.quabevel.stickee.widget.LoadingDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.dortarix.basejetpack.base.fragment.BaseFragment
import com.dortarix.basejetpack.ext.once
import com.google.gson.Gson
import com.quabevel.stickee.bean.University

/**
 * Hosts NewStudentScreen in a ComposeView built in code, with no layout file.
 */
class NewStudentCertificationFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The university is kept in remembered state, so a value delivered later by the
                // listener recomposes the screen with the new university.
                val universityState = remember { mutableStateOf(University()) }
                val university by universityState
                // Each JSON string delivered under this key replaces the held University.
                // NewStudentScreen's remember(university) then resets the displayed school name.
                once("select_university") { result: String ->
                    universityState.value = Gson().fromJson(result, University::class.java)
                }
                NewStudentScreen(university)
            }
        }
    }

}

/**
 * Holds all form state locally. The university parameter only seeds the displayed school name and
 * supplies the id sent in the auth request.
 */
@Composable
fun NewStudentScreen(
    university: University = University(),
    model: AuthV2ViewModel = viewModel<AuthV2ViewModel>()
) {
    val context = LocalContext.current
    // Keyed on university, so choosing a new university replaces the shown name. An empty enName
    // counts as no school chosen.
    var selectUniversity by remember(university) {
        mutableStateOf(
            university.enName
        )
    }
    var studentId by remember {
        mutableStateOf("")
    }
    var fileUrl by remember {
        mutableStateOf<LocalMedia?>(null)
    }
    var canClick by remember {
        mutableStateOf(false)
    }

    var showCommitDialog by remember {
        mutableStateOf(false)
    }
    var showLoading by remember {
        mutableStateOf(false)
    }
    // Recomputes canClick whenever any of the three inputs changes. It clears the flag first and
    // sets it again only if the school name and student ID are non-empty and a photo is chosen.
    // Example: a name, ID "123" and no photo gives false.
    LaunchedEffect(selectUniversity, studentId, fileUrl) {
        canClick = false
        if (selectUniversity.isEmpty()) {
            return@LaunchedEffect
        }
        if (studentId.isEmpty()) {
            return@LaunchedEffect
        }
        if (fileUrl == null) {
            return@LaunchedEffect
        }
        canClick = true
    }
    BaseContainer("新生身份认证") {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .background(Color.White, shape = RoundedCornerShape(8.dp)),
                horizontalAlignment = Alignment.Start
            ) {
                // Tapping the row opens the university picker with isForce false and type submit.
                TextItem(tag = "学      校", selectUniversity) {
                    context.getCurrentFragment()?.navigate(
                        R.id.action_global_to_uni_fragment,
                        bundleOf("isForce" to false, "type" to "submit")
                    )
                }
                HorizontalDivider(thickness = 0.5.dp)
                // The second argument is only the hint text. Each change writes the whole current
                // text into studentId.
                InputItem(tag = "学  生 ID", "填写Student Number") {
                    studentId = it
                }
            }
            Spacer(modifier = Modifier.height(51.dp))
            // The picked LocalMedia is kept for upload; picking again replaces it.
            NewStudentUploadPic { url ->
                fileUrl = url
            }
            Spacer(modifier = Modifier.height(49.dp))

            // The button is enabled only when canClick is true, so the handler normally sees a
            // non-null fileUrl. The let still skips all work if it is null.
            CustomButton(
                buttonText = "确认提交", modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(), enabled = canClick
            ) {
                fileUrl?.let { url ->
                    showLoading = true
                    // The steps run in order: the image is uploaded first, and the auth request is
                    // built only inside the upload callback, using the URL that callback returns.
                    // universityId comes from the university parameter, not from the displayed
                    // name. authType 2 and URL type 4 are passed as they stand.
                    model.uploadImg(url) { picUrl ->
                        model.auth(
                            authBean = AuthBean(
                                authType = 2,
                                universityId = university.id,
                                studentId = studentId,
                                urls = arrayListOf(
                                    URL(
                                        4, arrayListOf(picUrl)
                                    )
                                )
                            ),
                            {
                                // On the success path the loading dialog is hidden before the
                                // success dialog is raised.
                                showLoading = false

                                showCommitDialog = true
                            },
                            {
                                // The second callback hides loading and always shows the same
                                // student-ID-in-use message.
                                showLoading = false
                                PopTip.show("该学生ID已被认证占用")
                            }
                        )
                    }

                }
            }
            Spacer(modifier = Modifier.height(34.dp))
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "上传须知：",
                    color = Color(0xFF4E5969),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "1、请勿遮挡提交的offer的信息，以免认证不通过。",
                    color = Color(0xFF4E5969), fontSize = 10.sp,
                    fontWeight = FontWeight.Light
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = "2、每个学生ID只能对应认证一个用户ID。平台将保护用户个人信息，认证成功后不会展示除学校和认证通过时间外的任何其他信息。",
                    color = Color(0xFF4E5969), fontSize = 10.sp,
                    fontWeight = FontWeight.Light
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = "3、新生身份认证为临时身份认证，将于认证当年的10月1日过期。请尽快绑定学校邮箱，完成完整身份认证",
                    color = Color(0xFFFF2D55), fontSize = 10.sp,
                    fontWeight = FontWeight.Light
                )

            }
        }
    }
    // Raised only after a successful submit. Confirming clears the flag first and then navigates.
    if (showCommitDialog) {
        CommitSuccess {
            showCommitDialog = false
            context.getCurrentFragment()?.also {
                it.navigate(
                    R.id.action_global_to_my_auth_v2_fragment,
                    null,
                    navOptions {
                        // Pops everything above my_auth_v2_fragment but keeps that destination,
                        // and launchSingleTop avoids pushing a second copy of it.
                        popUpTo(R.id.my_auth_v2_fragment) {
                            inclusive = false
                        }
                        launchSingleTop = true
                    }
                )
            }

        }
    }
    // Declared last, so the loading dialog sits over the form while upload and auth are running.
    if (showLoading) {
        LoadingDialog()
    }
}


/**
 * Draws a fixed 285 by 156 dp box. A tappable placeholder sits underneath, and the selected image
 * is stretched over it on top.
 */
@Composable
fun NewStudentUploadPic(selectFinish: (LocalMedia) -> Unit) {
    val context = LocalContext.current
    var imageUri by remember {
        mutableStateOf<LocalMedia?>(null)
    }
    Box(
        modifier = Modifier.size(285.dp, 156.dp)
            .background(Color.White, shape = RoundedCornerShape(8.dp)), contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickableNoRipple {
                    // The pick is stored locally for the preview and is also passed to the caller.
                    openAlbum(context) {
                        imageUri = it
                        selectFinish(it)
                    }
                },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(42.dp))
            Image(painter = painterResource(id = R.mipmap.img_verify_info_camera), contentDescription = null, modifier = Modifier.size(60.dp))
            Spacer(modifier = Modifier.height(10.dp))
            Text(text = "上传UNCONDITONAL OFFER", style = textGrayStyle)
        }
        // Declared after the Column, so it is drawn over the placeholder. With no selection the
        // model is null and the placeholder stays visible. FillBounds stretches the image to the
        // box without keeping its aspect ratio.
        Image(
            painter = rememberAsyncImagePainter(model = imageUri?.realPath),
            contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds
        )
    }
}


/**
 * One tappable row: the tag, then the value or a gray placeholder when the value is empty, then an
 * arrow icon.
 */
@Composable
fun TextItem(tag: String, value: String = "", click: () -> Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 13.dp)
        .clickableNoRipple { click() }, verticalAlignment = Alignment.Top) {
        Text(text = tag, style = textStyle)
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = if (value.isEmpty()) "选择学校" else value, style = if (value.isEmpty()) textGrayStyle else textStyle
        )
        // The weighted spacer takes the leftover width and pushes the arrow to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        Image(painter = painterResource(id = R.mipmap.icon_enter), contentDescription = null, modifier = Modifier.size(20.dp))
    }
}

/**
 * The value parameter is used only as the input hint. The row keeps no text state and reports each
 * change through onStrChange.
 */
@Composable
fun InputItem(tag: String, value: String = "", onStrChange: (String) -> Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 13.dp), verticalAlignment = Alignment.Top) {
        Text(text = tag, style = textStyle)
        Spacer(modifier = Modifier.width(10.dp))
        TextInput(hint = value, onStrChange = { onStrChange(it) })
    }
}


/**
 * The gallery opens only after requestCamera calls back. It shows images only, includes a camera
 * tile, allows one selection, and passes the pick to selectFinish through OpenAlbumResultListener.
 */
fun openAlbum(context: Context, selectFinish: (LocalMedia) -> Unit) {
    requestCamera(context) {
        PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine()).isDisplayCamera(true).setMaxSelectNum(1)
            .forResult(OpenAlbumResultListener(selectFinish))
    }
}

/**
 * Requests the camera permission plus whichever image-reading permission fits the app's target
 * SDK. call runs whenever onGranted fires, whether or not allGranted is true.
 */
fun requestCamera(context: Context, call: () -> Unit) {
    XXPermissions.with(context).interceptor(ContextCameraPermissionInterceptor()).permission(Permission.CAMERA).apply {
        // 兼容安卓 13 新权限
        if (context.applicationInfo.targetSdkVersion >= 33) {
            // Example: a target SDK of 33 or above requests READ_MEDIA_IMAGES, while a target of
            // 32 falls through to the storage group.
            permission(Permission.READ_MEDIA_IMAGES)
        } else {
            permission(Permission.Group.STORAGE)
        }
    }.request(object : OnPermissionCallback {
        override fun onGranted(
            permissions: MutableList<String>, allGranted: Boolean
        ) {
            call()
        }

        override fun onDenied(
            permissions: MutableList<String>, doNotAskAgain: Boolean
        ) {
            // After a permanent denial the user is sent to the system permission screen for the
            // denied permissions. Otherwise only a toast is shown. In both cases call is not run.
            if (doNotAskAgain) {
                ToastUtils.showShort("被永久拒绝授权，请手动授予权限")
                XXPermissions.startPermissionActivity(context, permissions)
            } else {
                ToastUtils.showShort("sd卡权限失败")
            }
        }
    })
}

/***
 * Commit成功 点击后回到认证首页
 */
@Composable
fun CommitSuccess(cancel: () -> Unit = {}) {
    // onDismissRequest is empty, so a back press or an outside tap does not close the dialog. Only
    // the button's cancel callback ends it, and the caller must clear its own flag there.
    // usePlatformDefaultWidth false lets the 311 dp card set its own size.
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
                    .background(Color.White, shape = RoundedCornerShape(8.dp))
                    .padding(start = 24.dp, end = 24.dp, top = 32.dp, bottom = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painter = painterResource(id = R.mipmap.ic_success), contentDescription = null, modifier = Modifier.size(36.dp))
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "提交",
                    color = Color(0xFF4E5969),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(24.dp))
                CustomButton(buttonText = "确认", modifier = Modifier.fillMaxWidth(), cornerRadius = 8.dp) {
                    cancel()
                }
            }

        }
    }
}
