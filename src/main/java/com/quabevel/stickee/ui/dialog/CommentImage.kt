/*
 * Builds the comment composer shown in a dialog: a text field, camera and gallery buttons, a
 * recent-image strip, an anonymous toggle and a send button. An attached image can come from the
 * camera launcher, the album picker or the recent strip, and all three write the same imageUri
 * state. On send, an attached image is first recorded in the recent list and uploaded through
 * CommentViewModel, and only then is onSubmit called with the text, the anonymous flag and the
 * upload result. Recent images are kept in SPUtils as a Gson JSON string list, newest first, and
 * reads return at most five. The anonymous choice is also kept in SPUtils, under a key per
 * account.
 */
package com.quabevel.stickee.ui.dialog

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.isAuthPass
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.ext.getCurrentFragment
import com.quabevel.stickee.ext.toastError1
import com.quabevel.stickee.mvvm.vm.CommentViewModel
import com.quabevel.stickee.ui.user.requestCamera
import com.quabevel.stickee.utils.GlideEngine
import com.quabevel.stickee.widget.LoadingDialog

/**
 * Key suffix for the recent-image store, so every read and write in this dialog uses the
 * preference key "commentImg_comment".
 */
const val CommentType = "comment"

/**
 * 评论发图Dialog
 */
@Composable
fun CommentImage(
    replyTo: String = "",
    model: CommentViewModel = viewModel(),
    onSubmit: (String, String, List<String>) -> Unit = { _, _, _ -> },
) {
    val context = LocalContext.current
    // Shows or hides the image panel under the toolbar; while true, the picture icon becomes a
    // cancel icon.
    var showImage by remember { mutableStateOf(false) }
    var showLoading by remember {
        mutableStateOf(false)
    }
    // The single attached image; null means a text-only comment, and both sending and the preview
    // tile branch on it.
    var imageUri by remember {
        mutableStateOf<Uri?>(null)
    }
    // MediaStore row created just before the camera opens, kept so the result callback can either
    // adopt it or delete it.
    var takePic by remember {
        mutableStateOf<Uri?>(null)
    }
    var picList by remember { mutableStateOf(listOf<Uri>()) }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // TakePicture writes into the Uri it was launched with, so on success that row becomes the
    // attachment and the panel opens; on cancel or failure the row inserted by createImageUri is
    // deleted so no empty entry stays in the media store.
    val takePhotoLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            imageUri = takePic
            showImage = true
        } else {
            takePic?.let { context.contentResolver.delete(it, null, null) }
        }
    }

    var content by remember { mutableStateOf("") }
    var canClick by remember { mutableStateOf(false) }
    var isHideReply by remember { mutableStateOf(false) }
    // Runs once on first composition: loads up to five recent image Uris and reads the anonymous
    // flag for this account, defaulting to false.
    LaunchedEffect(Unit) {
        picList = getCommentImgUri(CommentType)
        isHideReply = SPUtils.getInstance().getBoolean(GlobalCache.userInfo.accountId + "_isHideReply", false)
    }
    // Re-run whenever the text or the attachment changes, so sending is enabled by either one; for
    // example, empty text with a picked image still enables the button.
    LaunchedEffect(content, imageUri) {
        canClick = (content.isNotEmpty() || imageUri != null)
    }

    Column(
        Modifier.padding(horizontal = 16.dp)
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        // The hint reads "回复" plus the name when replying, otherwise "写评论"; CommentInput keeps its
        // own text state and only reports edits up, so content here mirrors it.
        CommentInput("${if (replyTo.isNotEmpty()) "回复$replyTo" else "写评论"}") {
            content = it
        }
        Spacer(modifier = Modifier.height(5.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.mipmap.comment_camera),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clickableNoRipple {
                        focusManager.clearFocus()
                        // takePic must be set before launch because the result callback reads it
                        // to decide what to keep or delete.
                        takePic = createImageUri(context)
                        takePhotoLauncher.launch(takePic!!)
                    }
            )
            Spacer(modifier = Modifier.width(24.dp))
            Image(
                painter = painterResource(id = if (showImage) R.mipmap.comment_cancel else R.mipmap.comment_pic),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clickableNoRipple {
                        // Only toggles the panel; hiding it leaves imageUri set, so an image
                        // picked earlier is still sent with the panel closed.
                        showImage = !showImage
                    }
            )

            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "匿名",
                color = if (isHideReply) Color.Black else Color(0xFFCCD0D3),
                fontSize = 11.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 13.sp,
            )
            Spacer(modifier = Modifier.width(5.dp))
            Image(
                painter = painterResource(id = if (isHideReply) R.mipmap.anonymous_enable else R.mipmap.anonymous_unenable),
                contentDescription = null,
                modifier = Modifier
                    .size(29.dp, 16.dp)
                    .clickableNoRipple {
                        // Only accounts passing isAuthPass may switch anonymity; the new value is
                        // saved at once under accountId + "_isHideReply", so it carries over to
                        // later dialogs. Otherwise an error toast is shown on the current
                        // fragment, if there is one.
                        if (GlobalCache.userInfo.isAuthPass) {
                            isHideReply = !isHideReply
                            SPUtils.getInstance()
                                .put(GlobalCache.userInfo.accountId + "_isHideReply", isHideReply)
                        } else {
                            context.getCurrentFragment()?.toastError1("帐号未认证无法匿名")
                        }
                    }
            )
            Spacer(modifier = Modifier.width(5.dp))
            // 底部发送按钮
            Text(
                text = "发送",
                modifier = Modifier
                    .clickableNoRipple {
                        // Taps do nothing while canClick is false. With an image, the loading
                        // dialog shows, the Uri is recorded as recent, and onSubmit runs from the
                        // upload callback with a one-element list; without an image, onSubmit runs
                        // at once with an empty list. The flag passed is "1" for anonymous and "0"
                        // otherwise.
                        if (canClick) {
                            keyboardController?.hide()
                            if (imageUri != null) {
                                showLoading = true
                                // The Uri string is moved to the front of the stored list here,
                                // before the upload callback has run; picList is not reloaded, so
                                // the strip in this dialog keeps its earlier contents.
                                putCommentImg(CommentType, imageUri.toString())
                                model.uploadImage(imageUri!!) {
                                    showLoading = false
                                    onSubmit(content, if (isHideReply) "1" else "0", arrayListOf(it))
                                }
                            } else {
                                onSubmit(content, if (isHideReply) "1" else "0", arrayListOf())
                            }
                        }
                    }
                    .then(
                        if (canClick) Modifier.background(
                            Brush.linearGradient(arrayListOf(Color(0xFFF09EA6), Color(0xFFBD80FC))),
                            RoundedCornerShape(8.dp)
                        ) else Modifier.background(Color(0xFFD1D3FF), RoundedCornerShape(8.dp))
                    )
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 18.sp,
            )

        }
        Spacer(modifier = Modifier.height(11.dp))
        // The panel holds the attachment tile, a vertical "最近发布" label and the scrollable recent
        // strip.
        if (showImage) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(106.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(contentAlignment = Alignment.TopStart) {
                    // With nothing attached, the tile shows the comment_img placeholder and a tap
                    // opens the album picker; with an attachment, a tap opens a full-screen viewer
                    // with its save button hidden.
                    Image(
                        painter = rememberAsyncImagePainter(imageUri ?: R.mipmap.comment_img),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 8.dp, end = 8.dp)
                            .size(98.dp)
                            .clickableNoRipple {
                                if (imageUri != null) {
                                    XPopup
                                        .Builder(context)
                                        .asCustom(
                                            ImageViewerPopupView(context)
                                                .isShowSaveButton(false)
                                                .setImageUrls(listOf(imageUri))
                                                .setXPopupImageLoader(SmartGlideImageLoader())
                                        )
                                        .show()
                                } else {
                                    commentOpenAlbum(context) {
                                        imageUri = it
                                    }
                                }
                            },
                        contentScale = ContentScale.Crop
                    )
                    // The delete badge only clears the attachment; the stored recent list is
                    // untouched.
                    if (imageUri != null) {
                        Image(
                            painter = painterResource(id = R.mipmap.comment_delete),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .align(Alignment.TopEnd)
                                .clickableNoRipple { imageUri = null }
                        )
                    }
                }
                Spacer(modifier = Modifier.width(6.dp))
                VerticalDivider(
                    thickness = 0.5.dp,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Column {
                    "最近发布".forEach {
                        Text(
                            text = "$it",
                            color = Color(0xFF818181),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W400,
                            lineHeight = 20.sp,
                        )
                    }
                }
                Spacer(modifier = Modifier.width(6.dp))
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    verticalAlignment = Alignment.Top
                ) {
                    // Tapping a recent thumbnail makes it the attachment, replacing any current
                    // one.
                    picList.forEach {
                        Image(
                            painter = rememberAsyncImagePainter(it),
                            contentDescription = null,
                            modifier = Modifier
                                .size(98.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .clickableNoRipple {
                                    imageUri = it
                                },
                            contentScale = ContentScale.Crop
                        )
                    }
                    if (picList.isNotEmpty()) {
                        Image(
                            painter = painterResource(id = R.mipmap.comment_delete_all),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(top = 26.dp)
                                .size(width = 63.dp, height = 47.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .clickableNoRipple {
                                    // Stores an empty string and then reloads, which gives an
                                    // empty list, so the strip and this delete-all button
                                    // disappear.
                                    removeAll(CommentType)
                                    picList = getCommentImgUri(CommentType)
                                },
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }
    // Drawn outside the Column and shown only while an upload started by the send button is
    // pending.
    if (showLoading) LoadingDialog()
}

/**
 * Text box for the comment, focused on first composition. It keeps its own text and reports each
 * accepted edit through onStrChange, and it draws the hint over itself while empty.
 */
@Composable
fun CommentInput(
    hint: String,
    onStrChange: (String) -> Unit
) {
    var content by remember { mutableStateOf("") }
    val requester = remember { FocusRequester() }
    var strLength by remember { mutableStateOf(0) }

    LaunchedEffect(Unit) {
        requester.requestFocus()
    }
    Column(
        modifier = Modifier
            .background(Color(0xFFF7F8FA), RoundedCornerShape(8.dp))
            .heightIn(min = 60.dp)
            .padding(horizontal = 16.dp, vertical = 6.dp)
    ) {
        BasicTextField(
            value = content,
            onValueChange = {
                if (it.length <= 400) {
                    // An edit is accepted only if the whole new value is at most 400 characters;
                    // for example, a paste that would make 405 is dropped entirely, and the field
                    // keeps its previous text.
                    content = it
                    onStrChange(it)
                    strLength = it.length
                }
            },
            modifier = Modifier
                .focusRequester(requester)
                .wrapContentSize(),
            textStyle = TextStyle(fontSize = 16.sp),
            maxLines = 3,
            decorationBox = {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    it()
                    // The inner field is drawn first and the hint over it, in the same top-start
                    // box, only while the text is empty.
                    if (content.isEmpty()) {
                        Text(
                            text = hint,
                            color = Color(0x4D000000),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W400,
                            lineHeight = 20.sp,
                        )
                    }
                }
            }
        )
    }

}

/**
 * Inserts a JPEG row named with the current time under DCIM/Camera in external images and returns
 * its content Uri for the camera to write into; a null result from insert throws at the non-null
 * assertion.
 */
fun createImageUri(context: Context): Uri {
    val contentValues = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, "photo_${System.currentTimeMillis()}.jpg")
        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera")
    }
    return context.contentResolver.insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
    )!!
}

/**
 * Opens a single-image gallery picker that also offers a camera entry, running it inside
 * requestCamera's callback; the pick is delivered through CommentOpenAlbumResultListener, which
 * wraps selectFinish.
 */
fun commentOpenAlbum(context: Context, selectFinish: (Uri) -> Unit) {
    requestCamera(context) {
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .isDisplayCamera(true)// 是否显示拍照按钮
            .setMaxSelectNum(1)
            .forResult(CommentOpenAlbumResultListener(selectFinish))
    }
}

//存储图片地址
fun putCommentImg(type: String, imgUrl: String) {
    // Removes any equal string first and then inserts at index 0, so the list stays newest first
    // without duplicates; for example, stored [b, a] plus a gives [a, b]. The stored list is not
    // trimmed here; only getCommentImgUri limits reads to five.
    val list = getCommentImg(type)
    list.remove(imgUrl)
    list.add(0, imgUrl)
    val json = Gson().toJson(list)
    // put returns Unit, so returning it just ends the function.
    return SPUtils.getInstance().put("commentImg_$type", json)
}

private fun getCommentImg(type: String): ArrayList<String> {
    // An empty string, meaning nothing stored yet or cleared by removeAll, gives a new empty list;
    // any other value is parsed by Gson as a string list.
    val json = SPUtils.getInstance().getString("commentImg_$type")
    if (json.isEmpty()) {
        return arrayListOf()
    } else {
        val list = Gson().fromJson<ArrayList<String>>(json, object : TypeToken<ArrayList<String>>() {}.type)
        return list
    }
}

//只取最近使用的5个
fun getCommentImgUri(type: String): List<Uri> {
    // Because the list is newest first, taking five keeps the five most recent; with seven stored,
    // entries 0 to 4 are returned.
    val list = getCommentImg(type)
    val uriList = list.map { it.toUri() }
    return uriList.take(5)
}

//删除图片地址
fun removeCommentImg(type: String, uriStr: String) {
    // Removes the first entry equal to uriStr, if any, and rewrites the whole list.
    val list = getCommentImg(type)
    list.remove(uriStr)
    val json = Gson().toJson(list)
    SPUtils.getInstance().put("commentImg_$type", json)
}

//全部删除
fun removeAll(type: String) {
    // Clears by storing an empty string rather than removing the key; getCommentImg reads that as
    // an empty list.
    SPUtils.getInstance().put("commentImg_$type", "")
}
