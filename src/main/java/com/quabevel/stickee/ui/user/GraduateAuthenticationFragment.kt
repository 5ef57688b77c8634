/*
 * Builds a verification form that collects a student ID and document photos. A fragment hosts
 * GraduateScreen in a ComposeView and passes it the University parsed from each select_university
 * JSON payload. GraduateScreen keeps the school label, the student ID and three picked images in
 * local Compose state. A LaunchedEffect enables submit only when the label, the ID, the student
 * card and the diploma are all present. Submitting uploads the images through
 * AuthV2ViewModel.graduateUploadImg, then sends the returned urls to model.auth; on success it
 * shows CommitSuccess and navigates to the my-auth-v2 destination. UploadImageRow and its two box
 * composables wrap album picking and report each picked LocalMedia upward through callbacks.
 */
package com.quabevel.stickee.ui.user

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.kongzue.dialogx.dialogs.PopTip
import com.quabevel.stickee.bean.AuthBean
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.navOptions
import coil.compose.rememberAsyncImagePainter
import com.dortarix.basejetpack.ext.navigate
import com.luck.picture.lib.entity.LocalMedia
import com.quabevel.stickee.R
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.ext.getCurrentFragment
import com.quabevel.stickee.mvvm.vm.AuthV2ViewModel
import com.quabevel.stickee.widget.LoadingDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.dortarix.basejetpack.base.fragment.BaseFragment
import com.dortarix.basejetpack.ext.once
import com.google.gson.Gson
import com.quabevel.stickee.bean.University

/**
 * Returns a ComposeView instead of an inflated layout, so GraduateScreen is the whole screen.
 */
class GraduateAuthenticationFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Kept in remember so the parsed university survives recomposition; it holds a
                // default University() until a payload arrives.
                val tempValue = remember { mutableStateOf(University()) }
                // Each select_university payload is a JSON string that Gson parses into a
                // University; assigning it recomposes GraduateScreen with the new value.
                once<String>("select_university") {
                    tempValue.value = Gson().fromJson(it, University::class.java)
                }
                GraduateScreen(tempValue.value)
            }
        }
    }
}

/**
 * Every parameter has a default, and the view model comes from viewModel(), which is scoped to the
 * nearest ViewModelStoreOwner.
 */
@Composable
fun GraduateScreen(
    university: University = University(),
    model: AuthV2ViewModel = viewModel()
) {
    val ctx = LocalContext.current
    // Keyed on university, so a new University from the fragment resets the label to its enName;
    // without the key the first value would stick. Only this label feeds the submit check, while
    // the request uses university.id.
    val selectUniversity = remember(university) { mutableStateOf(university.enName) }
    val studentId = remember { mutableStateOf("") }
    val studentIdCard = remember { mutableStateOf<LocalMedia?>(null) }
    // Both of these images are required for submit; extraImage stays null unless the add box is
    // used, and null is passed through unchanged.
    val diploma = remember { mutableStateOf<LocalMedia?>(null) }
    val extraImage = remember { mutableStateOf<LocalMedia?>(null) }

    // canClick drives the button, while showCommitDialog and showLoading toggle overlays that are
    // drawn after the main container.
    val canClick = remember { mutableStateOf(false) }
    val showCommitDialog = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }

    // Submit is only enabled once every required field and image is filled in
    LaunchedEffect(selectUniversity.value, studentId.value, studentIdCard.value, diploma.value) {
        // Resetting before the checks means clearing any field disables submit again. For example,
        // with a label set, ID "123", a student card picked and the diploma still null, the
        // diploma check returns and the flag stays false. extraImage is not a key because it is
        // optional.
        canClick.value = false
        if (selectUniversity.value.isEmpty()) return@LaunchedEffect
        if (studentId.value.isEmpty()) return@LaunchedEffect
        if (studentIdCard.value == null) return@LaunchedEffect
        if (diploma.value == null) return@LaunchedEffect
        canClick.value = true
    }

    BaseContainer("毕业生身份认证") {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(8.dp)
                    )
            ) {
                // Tapping the school row opens the selection destination with isForce false and
                // type "submit"; the label changes only when the fragment later receives a
                // select_university payload.
                TextItem("学      校", selectUniversity.value, {
                    ctx.getCurrentFragment()?.navigate(
                        R.id.action_global_to_uni_fragment, bundleOf(
                            "isForce" to false,
                            "type" to "submit"
                        )
                    )
                })
                HorizontalDivider(thickness = 0.5.dp)
                // Every edit overwrites studentId, which re-runs the enable check above.
                InputItem("学  生 ID", "填写Student Number", { studentId.value = it })
            }
            Spacer(modifier = Modifier.height(51.dp))
            // The first two boxes fill studentIdCard and diploma, and the trailing lambda fills
            // extraImage.
            UploadImageRow({ studentIdCard.value = it }, { diploma.value = it }) {
                extraImage.value = it
            }
            Spacer(modifier = Modifier.height(49.dp))
            // On click the loader opens and the images are uploaded first; the !! assertions rely
            // on canClick becoming true only after both required images exist.
            CustomButton(
                "确认提交",
                Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .fillMaxWidth(),
                canClick.value,
                onClick = {
                    showLoading.value = true
                    model.graduateUploadImg(
                        studentIdCard.value!!,
                        diploma.value!!,
                        extraImage.value
                    ) {
                        // The upload callback's result becomes urls in the AuthBean, together with
                        // authType 3, the typed studentId and the id of the university passed in
                        // rather than the label state.
                        model.auth(
                            AuthBean(
                                authType = 3,
                                studentId = studentId.value,
                                universityId = university.id,
                                urls = it
                            ),
                            {
                                // On success the commit dialog replaces the loader.
                                showLoading.value = false
                                showCommitDialog.value = true
                            },
                            {
                                showLoading.value = false
                                // Every failure closes the loader, but only code 10116 shows a
                                // PopTip; other codes end silently here.
                                if(it==10116){
                                    PopTip.show("该学生ID已被认证占用")
                                }
                            }
                        )
                    }
                }
            )
            Spacer(modifier = Modifier.height(34.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
            ) {
                Text(
                    text = "上传须知：",
                    fontSize = 12.sp,
                    color = Color(0xFF4E5969),
                    fontWeight = FontWeight(400)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "1、请勿遮挡提交的offer的信息，以免认证不通过。",
                    fontSize = 10.sp,
                    color = Color(0xFF4E5969),
                    fontWeight = FontWeight(300)
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = "2、每个学生ID只能对应认证一个用户ID。平台将保护用户个人信息，认证成功后不会展示除学校和认证通过时间外的任何其他信息。",
                    fontSize = 10.sp,
                    color = Color(0xFF4E5969),
                    fontWeight = FontWeight(300)
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = "3、新生身份认证为临时身份认证，将于认证当年的10月1日过期。请尽快绑定学校邮箱，完成完整身份认证",
                    fontSize = 10.sp,
                    color = Color(0xFFFF2D55),
                    fontWeight = FontWeight(300)
                )
            }
        }
    }
    // Confirming hides the dialog and navigates to my-auth-v2. popUpTo with inclusive false pops
    // everything above an existing my_auth_v2_fragment entry but keeps that entry, and
    // launchSingleTop prevents stacking a second copy.
    if (showCommitDialog.value) CommitSuccess {
        showCommitDialog.value = false
        ctx.getCurrentFragment()?.navigate(
            R.id.action_global_to_my_auth_v2_fragment,
            null, navOptions {
                popUpTo(R.id.my_auth_v2_fragment) {
                    inclusive = false
                }
                launchSingleTop = true
            })
    }

    // Drawn after the content, it covers the form from the click until either auth callback clears
    // the flag.
    if (showLoading.value) {
        LoadingDialog()
    }
}


/**
 * Lays out three 100dp boxes 20dp apart and forwards each box's picked image to the matching
 * callback.
 */
@Composable
fun UploadImageRow(
    onImageChange1: (LocalMedia) -> Unit,
    onImageChange2: (LocalMedia) -> Unit,
    onImageChange3: (LocalMedia) -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.Top
    ) {
        UploadImageBox(
            text = "上传学生证",
            onImageChange = { onImageChange1(it) },
        )
        UploadImageBox(
            text = "上传毕业证",
            onImageChange = { onImageChange2(it) },
        )
        UploadImageAddBox(onImageChange = { onImageChange3(it) })
    }
}

/**
 * A picker box that keeps its album result locally and reports it upward.
 */
@Composable
fun UploadImageBox(
    text: String,
    onImageChange: (LocalMedia) -> Unit
) {
    val ctx = LocalContext.current
    val imageUri = remember {
        mutableStateOf<LocalMedia?>(null)
    }
    // Runs whenever imageUri changes and reports only non-null picks, so the initial null never
    // reaches the parent.
    LaunchedEffect(imageUri.value) {
        imageUri.value?.let { onImageChange.invoke(it) }
    }
    Box(
        modifier = Modifier
            .size(100.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .clickableNoRipple {
                // The album result is stored first, and the effect above then delivers it to
                // onImageChange.
                openAlbum(ctx) {
                    imageUri.value = it
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(18.dp))
            Image(
                painter = painterResource(id = R.mipmap.img_verify_info_camera),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
            )
            Spacer(modifier = Modifier.height(9.dp))
            Text(text = text, style = textGrayStyle)
        }
        // Drawn after the placeholder column, the picked image covers it, filling the box width
        // with the same 8dp rounded clip.
        val image = rememberAsyncImagePainter(imageUri.value?.realPath)
        Image(
            painter = image, contentDescription = null, modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Same layout as UploadImageBox but with an add icon; it calls onImageChange directly from the
 * album callback instead of through a LaunchedEffect.
 */
@Composable
fun UploadImageAddBox(onImageChange: (LocalMedia) -> Unit) {
    val ctx = LocalContext.current
    val imageUri = remember {
        mutableStateOf<LocalMedia?>(null)
    }
    Box(
        modifier = Modifier
            .size(100.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .clickableNoRipple {
                openAlbum(ctx) {
                    imageUri.value = it
                    onImageChange.invoke(it)
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            Image(
                painter = painterResource(id = R.mipmap.ic_add),
                contentDescription = null,
                modifier = Modifier
                    .size(25.dp)
            )
            Spacer(modifier = Modifier.height(9.dp))
            Text(text = "辅助证明", style = textGrayStyle)
        }
        val image = rememberAsyncImagePainter(imageUri.value?.realPath)
        Image(
            painter = image, contentDescription = null, modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.FillWidth
        )
    }
}
