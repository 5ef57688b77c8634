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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.ext.getCurrentFragment
import com.quabevel.stickee.mvvm.vm.AuthV2ViewModel
import com.quabevel.stickee.widget.LoadingDialog

@Composable
fun GraduateScreen(
    university: University = University(),
    model: AuthV2ViewModel = viewModel()
) {
    val ctx = LocalContext.current
    val selectUniversity = remember { mutableStateOf(university.enName) }
    val studentId = remember { mutableStateOf("") }
    val studentIdCard = remember { mutableStateOf<LocalMedia?>(null) }
    val diploma = remember { mutableStateOf<LocalMedia?>(null) }
    val extraImage = remember { mutableStateOf<LocalMedia?>(null) }

    val canClick = remember { mutableStateOf(false) }
    val showCommitDialog = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }

    // Submit is only enabled once every required field and image is filled in
    LaunchedEffect(selectUniversity.value, studentId.value, studentIdCard.value, diploma.value) {
        canClick.value = false
        if (selectUniversity.value.isEmpty()) return@LaunchedEffect
        if (studentId.value.isEmpty()) return@LaunchedEffect
        if (studentIdCard.value == null) return@LaunchedEffect
        if (diploma.value == null) return@LaunchedEffect
        canClick.value = true
    }

    BaseContainer("毕业生身份认证") {
        UploadImageRow(
            onImageChange1 = { studentIdCard.value = it },
            onImageChange2 = { diploma.value = it },
            onImageChange3 = { extraImage.value = it },
        )
    }
    if (showCommitDialog.value) CommitSuccess {
        showCommitDialog.value = false
        getCurrentFragment(ctx)?.navigate(
            R.id.action_global_to_my_auth_v2_fragment,
            null, navOptions {
                popUpTo(R.id.my_auth_v2_fragment) {
                    inclusive = false
                }
                launchSingleTop = true
            })
    }

    if (showLoading.value) {
        LoadingDialog()
    }
}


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

@Composable
fun UploadImageBox(
    text: String,
    onImageChange: (LocalMedia) -> Unit
) {
    val ctx = LocalContext.current
    val imageUri = remember {
        mutableStateOf<LocalMedia?>(null)
    }
    LaunchedEffect(imageUri.value) {
        imageUri.value?.let { onImageChange.invoke(it) }
    }
    Box(
        modifier = Modifier
            .size(100.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .clickableNoRipple {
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
        val image = rememberAsyncImagePainter(imageUri.value?.realPath)
        Image(
            painter = image, contentDescription = null, modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.FillWidth
        )
    }
}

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
