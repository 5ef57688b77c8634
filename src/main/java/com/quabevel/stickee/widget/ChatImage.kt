/*
 * Renders a chat picture panel in Compose and wraps it as a classic Android View, so it can sit in
 * a View layout. The camera button reserves a URI, launches the TakePicture contract and reports
 * the shot. The gallery button toggles a row with three parts: a preview slot, a vertical label,
 * and a horizontally scrolling strip of recent images read under the "chat" key. Picking a recent
 * image moves it into the preview, and tapping the preview sends it. An empty preview opens the
 * multi-select album picker instead. Every result reaches the caller through the imagePick
 * callback, which the View subclass forwards into LiveData.
 */
package com.quabevel.stickee.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import coil.compose.rememberAsyncImagePainter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.quabevel.stickee.R
import com.quabevel.stickee.ext.clickableNoRipple
import com.quabevel.stickee.ext.getCurrentFragment
import com.quabevel.stickee.ui.dialog.createImageUri
import com.quabevel.stickee.ui.dialog.getCommentImgUri
import com.quabevel.stickee.ui.dialog.removeAll
import com.quabevel.stickee.ui.user.requestCamera
import com.quabevel.stickee.utils.GlideEngine

/**
 * Key passed to both getCommentImgUri and removeAll, so this panel reads and clears its own set of
 * recent images.
 */
const val ChatImageType = "chat"

/**
 * fragment_chat's picture panel as a view: the pictures picked or taken come out through [imagePic].
 */
class ChatImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    /**
     * Camera and preview sends post single-element lists here, while the album picker posts its
     * whole selection, which may be empty.
     */
    val imagePic = MutableLiveData<List<Uri>>()

    @Composable
    override fun Content() {
        // MutableLiveData.value is set directly, so the callback must run on the main thread.
        ChatImage(imagePick = { imagePic.value = it })
    }
}

@Composable
fun ChatImage(imagePick: (List<Uri>) -> Unit) {
    val context = LocalContext.current
    // Controls whether the recent-image row is visible and which toggle icon is shown, and keys
    // the reload effect below.
    var showImage by remember { mutableStateOf(false) }
    // Recent image chosen for the preview; null shows the placeholder and makes a tap on the
    // preview open the album.
    var imageUri by remember { mutableStateOf<Uri?>(null) }
    // Kept in state because the TakePicture result reports only a Boolean, so the callback needs
    // this to know which URI was written.
    var takePic by remember { mutableStateOf<Uri?>(null) }

    var picList by remember { mutableStateOf<List<Uri>>(listOf()) }

    // Reload the recently used images whenever the image panel is toggled
    LaunchedEffect(showImage) {
        // Runs on first composition and again on every toggle, whether the panel opens or closes.
        picList = getCommentImgUri(ChatImageType)
    }

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSuccess ->
        if (isSuccess) {
            takePic?.let { imagePick(listOf(it)) }
            // Clears any pending preview selection after a successful shot.
            imageUri = null
        } else {
            // On a failed or cancelled capture, removes whatever the reserved URI points to
            // through the content resolver.
            takePic?.let { context.contentResolver.delete(it, null, null) }
        }
    }

    Column(Modifier.padding(horizontal = 16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painterResource(id = R.mipmap.comment_camera), null,
                Modifier
                    .size(16.dp)
                    .clickableNoRipple {
                        // A fresh URI is created on each tap and stored before launch, so the
                        // result callback reads the same one.
                        takePic = createImageUri(context)
                        launcher.launch(takePic!!)
                    })
            Spacer(Modifier.width(24.dp))
            Image(
                painterResource(id = if (showImage) R.mipmap.comment_cancel else R.mipmap.comment_pic), null,
                Modifier
                    .size(16.dp)
                    .clickableNoRipple {
                        showImage = !showImage
                    })
            Spacer(Modifier.weight(1f))
            Spacer(modifier = Modifier.height(11.dp))
        }
        if (showImage) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(106.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(contentAlignment = Alignment.TopStart) {
                    Image(
                        painter = rememberAsyncImagePainter(imageUri ?: R.mipmap.comment_img),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .padding(top = 8.dp, end = 8.dp)
                            .size(98.dp)
                            .clickableNoRipple {
                                // Sending is a two-step flow: a tap in the strip selects an image,
                                // then a tap here sends it and closes the panel.
                                if (imageUri != null) {
                                    imagePick(listOf(imageUri!!))
                                    showImage = false
                                    imageUri = null
                                } else {
                                    // Requires the context to resolve to a current fragment; the
                                    // !! throws otherwise. The panel closes only if the picker
                                    // returns a result.
                                    chatOpenAlbum(context.getCurrentFragment()!!.requireActivity()) {
                                        imagePick(it)
                                        showImage = false
                                    }
                                }
                            })
                    // The delete badge appears only while a selection is previewed, and tapping it
                    // resets the preview to the placeholder.
                    if (imageUri != null) {
                        Image(
                            painter = painterResource(id = R.mipmap.comment_delete),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .size(16.dp)
                                .clickableNoRipple {
                                    imageUri = null
                                }
                        )
                    }
                }
                Spacer(modifier = Modifier.width(6.dp))
                VerticalDivider(thickness = 0.5.dp)
                Spacer(modifier = Modifier.width(4.dp))
                // The label string is iterated character by character, one Text per character, so
                // it stacks vertically in this Column.
                Column() {
                    "最近发布".forEach {
                        Text(
                            text = it.toString(),
                            color = Color(0xFF818181),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            lineHeight = 20.sp
                        )
                    }
                }
                Spacer(modifier = Modifier.width(6.dp))
                // Takes the remaining width and scrolls horizontally when the 98dp thumbnails plus
                // their 10dp gaps overflow it.
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    verticalAlignment = Alignment.Top
                ) {
                    // Thumbnails are drawn in the order getCommentImgUri returns them.
                    picList.forEach { uri ->
                        Image(
                            painter = rememberAsyncImagePainter(uri),
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .size(98.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .clickableNoRipple {
                                    imageUri = uri
                                }
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                    }
                    // The clear-all button is drawn only when at least one recent image exists.
                    if (picList.isNotEmpty()) {
                        Image(
                            painter = painterResource(id = R.mipmap.comment_delete_all),
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .padding(top = 26.dp)
                                .size(63.dp, 47.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .clickableNoRipple {
                                    // The list is re-read right after clearing because the
                                    // LaunchedEffect reloads only when showImage changes.
                                    removeAll(ChatImageType)
                                    picList = getCommentImgUri(ChatImageType)
                                }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Opens the image-only album picker once requestCamera invokes its callback, with a camera tile
 * and at most nine selections. The selection is mapped to URIs and passed to selectFinish.
 */
fun chatOpenAlbum(context: Context, selectFinish: (List<Uri>) -> Unit) {
    requestCamera(context) {
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .isDisplayCamera(true)
            .setMaxSelectNum(9)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Each LocalMedia becomes Uri.parse(availablePath); for example, two picked
                    // files give a two-element list. A null result gives an empty list.
                    selectFinish(result?.map { Uri.parse(it.availablePath) } ?: emptyList())
                }

                // Cancelling leaves selectFinish uncalled, so the panel stays open with its state
                // unchanged.
                override fun onCancel() {
                }
            })
    }
}
