package com.quabevel.stickee.ui.post

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.max

/**
 * Shrinks the picked images before upload: each is decoded at a power-of-two scale that keeps its
 * long side at MAX_SIDE or more (e.g. 4032 px becomes 2016), turned upright by its EXIF orientation
 * and saved as a JPEG in the cache dir. Work runs off the main thread; results come back on it.
 */
class PostReleaseCompressEngine : CompressFileEngine {

    override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener) {
        MainScope().launch {
            val paths = withContext(Dispatchers.IO) {
                source.map { runCatching { compress(context, it).absolutePath }.getOrNull() }
            }
            source.forEachIndexed { i, uri ->
                // PictureSelector matches a result by the content URI's text, or by the file path.
                // A null path leaves that image uncompressed.
                call.onCallback(if (uri.scheme == ContentResolver.SCHEME_CONTENT) uri.toString() else uri.path, paths[i])
            }
        }
    }

    private fun compress(context: Context, uri: Uri): File {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        var bitmap = resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }!!
        val degrees = resolver.openInputStream(uri)!!.use { ExifInterface(it).rotationDegrees }
        if (degrees != 0) {
            val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        val file = File(context.cacheDir, "post_${System.nanoTime()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        return file
    }

    private companion object {
        const val MAX_SIDE = 1280
        const val QUALITY = 80
    }
}
