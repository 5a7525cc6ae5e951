/*
 * Turns image URIs into URL-safe Base64 JPEG strings. processImage works on the IO dispatcher: it
 * decodes the content, passes the bitmap through the ImageScaler, reads the EXIF orientation from
 * a second stream, rotates the image upright and compresses it. The fields imageBytes, bitmap and
 * orientation are shared by every call and hold only the latest call's values.
 * processMultipleImages runs processImage once per URI and keeps each distinct string once, and
 * processUris parses strings into URIs before doing the same.
 */
package com.milalia.eptt.android.images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Base64
import com.milalia.eptt.android.messaging.ImageScaler
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import app.dispatch.Dispatcher
import kotlinx.coroutines.withContext
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class SendImageHelperImpl(
  private val context: Context,
  private val dispatcher: Dispatcher,
  private val imageUtil: ImageScaler,
) {
  private var imageBytes: ByteArray? = null
  private var bitmap: Bitmap? = null
  private var orientation = -1

  suspend fun processImage(uri: Uri?): String?  {

    return withContext(dispatcher.io) {

      val contentResolver = context.contentResolver

      bitmap = if (uri != null) {
        try {
          val options = BitmapFactory.Options()
          val stream = contentResolver.openInputStream(uri)
          options.inJustDecodeBounds = false
          // BitmapFactory returns null for content it cannot decode.
          val decoded = BitmapFactory.decodeStream(stream, null, options)
          stream?.close()
          imageUtil.resizeImage(decoded)
        } catch (e: Exception) {
          // Any failure here leaves bitmap null, which skips rotation and compression so the call
          // returns null.
          Debugger.e("IU", "loadBitmap Error loading image", e)
          null
        }
      } else {
        null
      }

      val width = bitmap?.width
      val height = bitmap?.height

      Debugger.i(TAG, " bitmapDimensions width=$width height=$height")

      var imageOrientation = -1
      var inputStream: InputStream? = null
      try {
        // Read the EXIF orientation of the image
        inputStream = contentResolver.openInputStream(uri!!)

        if (inputStream != null) {
          // The -1 fallback covers images without an orientation tag and maps to no rotation
          // below.
          imageOrientation = ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
        }

      } catch(e: IOException) {
        PlatformLog.exception(e)
      } finally {
        try {
          inputStream?.close()
        } catch (e: IOException) {
          PlatformLog.exception(e)
        }
      }
      orientation = imageOrientation

      Debugger.i(TAG, "current image orientation $orientation")

      imageBytes = null
      bitmap?.let {
        // EXIF orientation codes mapped to rotation degrees
        val degrees = when (orientation) {
          6 -> 90
          3 -> 180
          8 -> 270
          else -> 0
        }

        val rotatedBitmap = if (degrees.toFloat() != 0f) {
          val matrix = Matrix().apply { setRotate(degrees.toFloat()) }
          // For 90 or 270 degrees width and height swap, so an 800x600 bitmap becomes 600x800.
          Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
        } else {
          it
        }

        imageBytes = try {
          val baos = ByteArrayOutputStream()
          rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)
          // Without NO_WRAP the encoded output also contains line breaks.
          Base64.encode(baos.toByteArray(), Base64.URL_SAFE)
        } catch (e: Exception) {
          e.printStackTrace()
          null
        }
      }

      Debugger.i(TAG, "processImage image resizing done sending")

      // Base64 output is ASCII, so decoding it as UTF-8 loses nothing.
      imageBytes?.toString(Charsets.UTF_8)
    }
  }

  /** processMultipleImages for images given as uri strings (the compose screen's pending images). */
  suspend fun processUris(images: ArrayList<String>): ArrayList<String> =
    processMultipleImages(ArrayList(images.map { Uri.parse(it) }))

  /**
   * Order follows the input. Images that fail are skipped, and identical encodings are added once,
   * so the result may be shorter than the input.
   */
  suspend fun processMultipleImages(images: ArrayList<Uri>): ArrayList<String> {
    return withContext(dispatcher.io) {
      val newImages = ArrayList<String>()
      for (imageInfo in images) {
        processImage(imageInfo)?.let {
          if (!newImages.contains(it)) {
            Debugger.i(TAG, "adding the image")
            newImages.add(it)
          }
        }
      }

      newImages
    }
  }

  companion object {
    private const val TAG = "SMH"
  }
}
