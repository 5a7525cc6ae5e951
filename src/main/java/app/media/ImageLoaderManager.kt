package app.media

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.lifecycleScope
import com.milalia.eptt.android.fragment.ImagePickerFragment
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the device's gallery images for the image picker sheet (ImagePickerFragment.onResume, once
 * reading media is allowed): the MediaStore images, newest first, as content Uris, handed to the
 * picker on the main thread. The query runs on the IO dispatcher in the fragment's scope, so it is
 * cancelled with the fragment.
 */
class ImageLoaderManager private constructor(private val fragment: ImagePickerFragment) {

    /** Starts the query; the returned job completes once the picker holds the images. */
    fun load(target: ImagePickerFragment): Job = fragment.lifecycleScope.launch {
        val context = target.context ?: return@launch
        val uris = withContext(Dispatchers.IO) {
            val found = ArrayList<Uri>()
            val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            try {
                context.contentResolver.query(
                    collection,
                    arrayOf(MediaStore.Images.Media._ID),
                    null,
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC",
                )?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    while (cursor.moveToNext()) {
                        found.add(ContentUris.withAppendedId(collection, cursor.getLong(idColumn)))
                    }
                }
            } catch (e: SecurityException) {
                Debugger.w(TAG, "load no access to media images")
            }
            found
        }
        Debugger.i(TAG, "load images=${uris.size}")
        target.onImagesLoaded(uris)
    }

    companion object {
        private const val TAG = "ImageLoader"

        /** The loader bound to the picker's lifecycle. */
        @JvmStatic
        fun of(fragment: ImagePickerFragment): ImageLoaderManager = ImageLoaderManager(fragment)
    }
}
