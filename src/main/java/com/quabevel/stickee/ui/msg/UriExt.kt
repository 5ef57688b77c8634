package com.quabevel.stickee.ui.msg

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** The picture at [uri]: its display name, width and height in pixels (0 when it can't be read). */
fun Context.getImageInfo(uri: Uri): Triple<String, Int, Int> {
    val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: ""
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    runCatching { contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } }
    return Triple(name, options.outWidth.coerceAtLeast(0), options.outHeight.coerceAtLeast(0))
}

/** A copy of [uri]'s content in the cache folder, as the IM sends a picture from a file path; null when it can't be read. */
fun Context.copyUriToFile(uri: Uri): File? = runCatching {
    val file = File.createTempFile("chat_", null, cacheDir)
    contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    file
}.getOrNull()
