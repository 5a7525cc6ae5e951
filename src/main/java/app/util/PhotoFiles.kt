package app.util

import android.content.Context
import android.net.Uri
import app.support.BaseState
import java.io.File

/**
 * A new, empty image file in the app's cache for the camera to write a photo into, as a content
 * uri the camera app may write to (the image cropper's file provider). Throws when the file cannot
 * be created.
 */
fun Context.getPhotoUri(): Uri {
    val dir = File(cacheDir, "images")
    dir.mkdirs()
    val file = File.createTempFile("IMG_", ".jpg", dir)
    return BaseState.getFileUri(this, file)
}
