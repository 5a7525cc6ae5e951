package app.messaging.state

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.milalia.eptt.android.messaging.TimeOfDay
import com.milalia.eptt.jcommon.Debugger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date helpers of the messaging screens (export ranges, labels, file names) and the image helpers
 * they share: saving a bitmap to the gallery and checking that a content uri still resolves.
 */
object DateFormatter {
    private const val TAG = "DateFormatter"
    const val DEFAULT_PATTERN = "yyyy-MM-dd"

    /** Formats the date with the pattern; a missing date gives an empty string. */
    @JvmStatic
    @JvmOverloads
    fun format(date: Date?, pattern: String = DEFAULT_PATTERN): String {
        if (date == null) {
            return ""
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /** The same for a time in epoch milliseconds (a message's timestamp). */
    @JvmStatic
    @JvmOverloads
    fun format(millis: Long, pattern: String = DEFAULT_PATTERN): String = format(Date(millis), pattern)

    /** Formats the date (today unless given) with the pattern. */
    @JvmStatic
    @JvmOverloads
    fun formatDate(date: Date = Date(), pattern: String = DEFAULT_PATTERN): String = format(date, pattern)

    /** A message row's time of day (epoch milliseconds) in the locale's short time format. */
    @JvmStatic
    fun formatTime(millis: Long): String =
        java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault()).format(Date(millis))

    /** A message row's date line (epoch milliseconds), with the default pattern. */
    @JvmStatic
    fun formatDate(millis: Long): String = formatDate(Date(millis))

    /** Whether current falls on another calendar day than previous (the list then shows a day bar). */
    @JvmStatic
    fun isNewDay(previous: Long, current: Long): Boolean =
        toDayBoundary(previous, TimeOfDay.START_OF_DAY) != toDayBoundary(current, TimeOfDay.START_OF_DAY)

    /** The same day as date, at its first (00:00:00.000) or last (23:59:59.999) millisecond. */
    @JvmStatic
    fun withTimeOfDay(date: Date, timeOfDay: TimeOfDay): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        when (timeOfDay) {
            TimeOfDay.START_OF_DAY -> {
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
            }
            TimeOfDay.END_OF_DAY -> {
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
                calendar.set(Calendar.MILLISECOND, 999)
            }
        }
        return calendar.time
    }

    /** As withTimeOfDay, in epoch milliseconds. */
    @JvmStatic
    fun toDayBoundary(millis: Long, timeOfDay: TimeOfDay): Long = withTimeOfDay(Date(millis), timeOfDay).time

    /** Runs the update on the list while holding its lock. */
    @JvmStatic
    fun <T> updateAll(list: MutableList<T>, update: Function1<MutableList<T>, Any?>) {
        synchronized(list) {
            update.invoke(list)
        }
    }

    /** True when the content uri can still be opened. */
    @JvmStatic
    fun hasUri(context: Context, uri: Uri): Boolean {
        return try {
            val stream = context.contentResolver.openInputStream(uri) ?: return false
            stream.close()
            true
        } catch (e: Exception) {
            Debugger.w(TAG, "hasUri $uri: $e")
            false
        }
    }

    /**
     * Writes the bitmap as a JPEG into the pictures collection. The callback hears whether it was
     * saved; the uri of the saved image is returned, or null when it could not be saved.
     */
    @JvmStatic
    fun saveImageToGallery(context: Context, bitmap: Bitmap, callback: Function1<Boolean, Any?>): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + format(Date(), "yyyyMMdd_HHmmss_SSS") + ".jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        val resolver = context.contentResolver
        var uri: Uri? = null
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (uri == null) {
                Debugger.w(TAG, "saveImageToGallery no uri")
                callback.invoke(false)
                return null
            }
            val stream = resolver.openOutputStream(uri)
            if (stream == null) {
                resolver.delete(uri, null, null)
                callback.invoke(false)
                return null
            }
            val written = stream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            if (!written) {
                resolver.delete(uri, null, null)
                callback.invoke(false)
                return null
            }
            callback.invoke(true)
            return uri
        } catch (e: Exception) {
            Debugger.e(TAG, "saveImageToGallery failed: $e")
            if (uri != null) {
                try {
                    resolver.delete(uri, null, null)
                } catch (ignored: Exception) {
                }
            }
            callback.invoke(false)
            return null
        }
    }

    /** The name the Java image savers use for saveImageToGallery. */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, callback: Function1<Boolean, Any?>): Uri? =
        saveImageToGallery(context, bitmap, callback)
}
