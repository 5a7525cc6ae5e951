/*
 * Collects static helpers: shared-preference access through one cached SharedPreferences instance,
 * byte-array XOR, concatenation and constant-time comparison, directional focus geometry on Rects,
 * a scalar shortcut for subscribing a Flowable subscriber, activity launch and fragment injection,
 * a cancellable content query, and an sfnt font parser that finds emoji metadata. The preference
 * helpers all go through getDefaultPreferences, whose first call stores the instance in
 * PreferenceHolder so later calls reuse it. The focus helpers work as a set:
 * findBestFocusCandidate combines isOverlappingInDirection and getGapInDirection. Each of them
 * accepts only the four View.FOCUS_ direction constants and throws IllegalArgumentException for
 * anything else.
 */
package app.util4

import io.reactivex.exceptions.Exceptions

import io.reactivex.internal.functions.ObjectHelper

import contacts.ContactListener

import androidx.recyclerview.widget.DividerItemDecoration

import app.config2.PreferenceHolder

import app.data.messages.TimerManager

import app.helpers.AppHelpers

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.CancellationSignal
import android.os.OperationCanceledException
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.d_2
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper
import com.milalia.eptt.android.service.ESChatService
import com.milalia.eptt.core.common.LocationInfo

import io.reactivex.functions.Function

import io.reactivex.internal.subscriptions.EmptySubscription
import io.reactivex.internal.subscriptions.ScalarSubscription
import io.reactivex.FlowableSubscriber


import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.security.GeneralSecurityException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.Callable

import kotlin.math.abs
import kotlin.math.max

/**
 * The helpers live in the companion object, so callers reach them without an instance.
 */
abstract class AppUtils {

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        var cachedBoolean: Boolean? = null

        @JvmStatic
        fun setBooleanPref(context: Context, key: String, value: Boolean) {
            // apply() updates the in-memory preferences at once and writes to disk asynchronously,
            // so a crash right after the call may lose the value.
            getDefaultPreferences(context).edit().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun setIntPref(
            value: Int,
            context: Context,
            key: String
        ) {
            // The argument order is value, context, key, unlike setBooleanPref, so positional
            // callers must follow it.
            getDefaultPreferences(context).edit().putInt(key, value).apply()
        }

        /**
         * Handles the subscription synchronously when the source is a Callable. It calls the
         * source once and maps the value to a Publisher. If that Publisher is also Callable, its
         * single value is emitted through a ScalarSubscription. Returns true whenever it took over
         * the subscriber, including the error and empty paths. It returns false only when the
         * source is not Callable, which leaves the caller to subscribe normally.
         */
        @JvmStatic
        fun subscribeScalarCallable(
            source: org.reactivestreams.Publisher<*>,
            mapper: Function<Any, *>,
            subscriber: FlowableSubscriber<Any?>
        ): Boolean {
            if (source is Callable<*>) {
                val t = try {
                    source.call()
                } catch (ex: Throwable) {
                    // throwIfFatal rethrows fatal errors such as VirtualMachineError instead of
                    // passing them on. Other failures end the subscriber with onError and still
                    // count as handled.
                    Exceptions.throwIfFatal(ex)
                    EmptySubscription.error(ex, subscriber)
                    return true
                }
                // A null from the callable is treated as an empty source, so the subscriber just
                // completes.
                if (t == null) {
                    EmptySubscription.complete(subscriber)
                    return true
                } else {
                    val publisher: org.reactivestreams.Publisher<*>
                    try {
                        val mapped = mapper.apply(t)
                        // The mapper must not yield null. The NullPointerException from
                        // requireNonNull is caught below and delivered as onError.
                        ObjectHelper.requireNonNull(mapped, "The mapper returned a null Publisher")
                        publisher = mapped as org.reactivestreams.Publisher<*>
                    } catch (ex: Throwable) {
                        Exceptions.throwIfFatal(ex)
                        EmptySubscription.error(ex, subscriber)
                        return true
                    }
                    // A Callable inner publisher is resolved directly instead of being subscribed
                    // to. A null result again means an empty source.
                    if (publisher is Callable<*>) {
                        val u: Any? =
                            try {
                                publisher.call()
                            } catch (ex: Throwable) {
                                Exceptions.throwIfFatal(ex)
                                EmptySubscription.error(ex, subscriber)
                                return true
                            }
                        if (u == null) {
                            EmptySubscription.complete(subscriber)
                            return true
                        } else {
                            // ScalarSubscription emits u once it is requested and then completes.
                            val subscription = ScalarSubscription(subscriber, u)
                            subscriber.onSubscribe(subscription)
                        }
                    } else {
                        // Any other publisher receives the subscriber directly, and its own
                        // signalling takes over.
                        publisher.subscribe(subscriber)
                    }
                }
                return true
            } else {
                return false
            }
        }

        /**
         * XORs count bytes from the current positions of x and y into dst, advancing all three
         * positions by count. Example: with count 3 and 5 bytes remaining in each buffer, each has
         * 2 remaining afterwards.
         */
        @JvmStatic
        fun xorBuffers(dst: ByteBuffer, x: ByteBuffer, y: ByteBuffer, count: Int) {
            // Checking remaining() on all three buffers first means a short buffer throws before
            // anything is written, rather than failing with an underflow or overflow midway.
            if (count < 0
                || x.remaining() < count || y.remaining() < count || dst.remaining() < count
            ) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
                )
            }
            for (i in 0 until count) {
                dst.put((x.get().toInt() xor y.get().toInt()).toByte())
            }
        }

        /**
         * Returns a new array of count bytes where output[i] is x[xOffset + i] xor y[yOffset + i].
         * Neither input is modified.
         */
        @JvmStatic
        fun xorRange(xOffset: Int, x: ByteArray, yOffset: Int, count: Int, y: ByteArray): ByteArray {
            // The checks are written as size - count < offset so that offset + count is never
            // computed and cannot overflow. Example: x of 8 bytes, count 4 and xOffset 5 gives 4 <
            // 5 and throws, because indices 5 to 8 would be read.
            if (count < 0
                || x.size - count < xOffset || y.size - count < yOffset
            ) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
                )
            }
            val output = ByteArray(count)
            for (i in 0 until count) {
                output[i] = (x[xOffset + i].toInt() xor y[yOffset + i].toInt()).toByte()
            }
            return output
        }

        /**
         * XORs two byte arrays of equal length.
         *
         * @throws IllegalArgumentException if the lengths of x and y differ.
         */
        @JvmStatic
        fun xorBytes(x: ByteArray, y: ByteArray): ByteArray {
            require(x.size == y.size) { "The lengths of x and y should match." }
            return xorRange(xOffset = 0, x = x, yOffset = 0, count = x.size, y = y)
        }

        /**
         * Logs its inputs, then takes one of two paths. When the platform tunables report no way
         * to start the app, it starts the service. Otherwise, for a provisioned client or a
         * user-driven call, it opens the UI activity class resolved by AppHelpers.loadUiClass. A
         * null ctx is only logged.
         */
        @JvmStatic
        fun launchMainActivity(ctx: Context?, finishActivity: Boolean, userDriven: Boolean) {
            val noWayToStartApp = PlatformTunablesHelper.tunables().hasNoWayToStartApp
            val provisionedClient = d_2.g(ctx)
            val shouldFinishActivity = !userDriven && finishActivity
            val builder = StringBuilder(" launchMainActivity, ctx=")
            builder.append(ctx)
            builder.append(", finishActivity=")
            builder.append(finishActivity)
            builder.append(", hasNoWayToStartApp=")
            builder.append(noWayToStartApp)
            builder.append(", provisionedClient=")
            builder.append(provisionedClient)
            builder.append(", userDriven=")
            builder.append(userDriven)
            builder.append(", shouldFinishActivity=")
            builder.append(shouldFinishActivity)
            TimerManager.logInfo("LH", builder.toString())
            if (ctx != null) {
                if (noWayToStartApp) {
                    // If the ordinary way to start the app is not available, start the service.
                    ESChatService.checkKeyStoreAndStart(ctx, false)
                } else {
                    // When neither provisionedClient nor userDriven is true, nothing is started.
                    if (provisionedClient || userDriven) {
                        val shouldAutostart = ESChatService.checkingKeyStore
                        TimerManager.logInfo("ESCSERV", "Start app, launchService=true userDriven=$userDriven")
                        try {
                            val uiMainClass = AppHelpers.loadUiClass(ctx, UI_MAIN_CLASS)
                            TimerManager.logInfo("ESCSERV",
                                "getMetaDataString: uiMainClass: ${uiMainClass.canonicalName}")
                            val appIntent = Intent(ctx, uiMainClass)
                            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
                            // non-Activity context such as a service or application context;
                            // without it startActivity throws.
                            appIntent.flags =
                                (Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_FROM_BACKGROUND)
                            // The extra is carried as an Int: 0 for a user-driven launch, 1
                            // otherwise.
                            appIntent.putExtra("com.milalia.eptt.android.LAUNCH_SERVICE",
                                if (userDriven) 0 else 1)

                            ctx.startActivity(appIntent)
                        } catch (e: Exception) {
                            TimerManager.logError(
                                "ESCSERV",
                                "ESCSERV uiMainClass not specified or class not found or could not launch activity: $e"
                            )
                        }
                    }
                }
            }
        }

        /**
         * Key passed to AppHelpers.loadUiClass to resolve the main UI class.
         */
        private const val UI_MAIN_CLASS = "uiMainClass"

        /**
         * Adds a divider that matches the layout manager's orientation; GridLayoutManager also
         * passes the check because it extends LinearLayoutManager. With no layout manager or
         * another kind, nothing is added, so the layout manager must be set before this is called.
         */
        @JvmStatic
        fun addLinearItemDecoration(
            recyclerView: RecyclerView
        ) {

            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                recyclerView.addItemDecoration(
                   DividerItemDecoration(
                        recyclerView.context,
                        (recyclerView.layoutManager as LinearLayoutManager).orientation
                   )
                )
            }
        }

        /**
         * Decides whether candidate mainAxisRect beats secAxisRect when focus moves from focused
         * in direction. It returns true only when mainAxisRect overlaps the focused view's beam
         * and secAxisRect does not. One of three further conditions must also hold: secAxisRect is
         * not entirely past the focused edge, the move is horizontal, or mainAxisRect's gap is
         * smaller than the distance to secAxisRect's far edge.
         */
        @JvmStatic
        fun findBestFocusCandidate(
            direction: Int,
            focused: Rect,
            mainAxisRect: Rect,
            secAxisRect: Rect
        ): Boolean {
            val isMainAxisOverlapping = isOverlappingInDirection(direction, focused, mainAxisRect)
            val isSecAxisOverlapping = isOverlappingInDirection(direction, focused, secAxisRect)

            // Only a candidate overlapping the focused view's beam can beat one that does not.
            if (!isSecAxisOverlapping && isMainAxisOverlapping) {
                // The overlapping candidate wins if the other one is not fully in the given direction.
                when (direction) {
                    View.FOCUS_LEFT -> if (focused.left < secAxisRect.right) {
                        return true
                    }
                    View.FOCUS_RIGHT -> if (focused.right > secAxisRect.left) {
                        return true
                    }
                    View.FOCUS_UP -> if (focused.top < secAxisRect.bottom) {
                        return true
                    }
                    View.FOCUS_DOWN -> if (focused.bottom > secAxisRect.top) {
                        return true
                    }
                    else -> throw IllegalArgumentException(
                        "direction must be one of "
                                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
                // Reached only when secAxisRect lies fully beyond the focused edge. For a
                // horizontal move the overlapping candidate then wins outright, and the gap
                // comparison below applies only to up and down.
                if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                    return true
                }

                // Compare the gap to the overlapping candidate with the distance to the other's far edge.
                val secAxisGap = getGapInDirection(direction, focused, mainAxisRect)
                val mainAxisGap: Int
                // Distance from the focused edge to secAxisRect's far edge. Example for
                // FOCUS_DOWN: with focused.bottom 100 and secAxisRect spanning 120 to 160, the
                // distance is 60. A mainAxisRect gap of 30 then wins, and a gap of 60 does not.
                mainAxisGap = when (direction) {
                    View.FOCUS_LEFT -> focused.left - secAxisRect.left
                    View.FOCUS_RIGHT -> secAxisRect.right - focused.right
                    View.FOCUS_UP -> focused.top - secAxisRect.top
                    View.FOCUS_DOWN -> secAxisRect.bottom - focused.bottom
                    else -> throw IllegalArgumentException(
                        "direction must be one of "
                                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
                // max(1, …) keeps the threshold at least 1, so a zero gap to mainAxisRect still
                // wins when secAxisRect's far edge is level with the focused edge.
                return if (secAxisGap < max(1, mainAxisGap)) {
                    true
                } else {
                    false
                }
            }
            return false
        }

        @JvmStatic
        fun isOverlappingInDirection(direction: Int, focused: Rect, rect2: Rect): Boolean {
            return when (direction) {
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> rect2.bottom >= focused.top
                        && rect2.top <= focused.bottom
                View.FOCUS_UP, View.FOCUS_DOWN -> rect2.right >= focused.left
                        && rect2.left <= focused.right
                else -> throw IllegalArgumentException(
                    "direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
        }

        /**
         * Returns min when value is below it, max when value is above it, and value otherwise.
         * Because min is checked first, with min > max every value below min returns min and every
         * other value returns max. A NaN value fails both comparisons and is returned unchanged.
         */
        @JvmStatic
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            if (value < min)
                return min
            return if (value > max) max else value
        }

        /**
         * Follows the same order as clampFloat: clampInt(15, 0, 10) returns 10 and clampInt(-3, 0,
         * 10) returns 0.
         */
        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            if (value < min)
                return min
            return if (value > max) max else value
        }

        // Remove a preference on each supplied key
        @JvmStatic
        fun removePreferences(context: Context, keys: ArrayList<String>) {
            // One editor collects the removals, and each apply() commits the pending changes. An
            // empty list changes nothing.
            val sharedPreferences = getDefaultPreferences(context).edit()
            for (key in keys) {
                sharedPreferences
                    .remove(key)
                    .apply()
            }
        }

        /** safely concatenate the given byte arrays.  */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun concatBytes(vararg byteArrays: ByteArray): ByteArray {
            // Summing the lengths first lets the destination be allocated once at its exact size;
            // with no arguments the result is an empty array.
            var length = 0
            for (byteArray in byteArrays) {
                // Written as length > MAX - size so the check itself cannot overflow. Example: for
                // arrays of Int.MAX_VALUE - 10 and 20 bytes, length is MAX - 10 after the first,
                // and MAX - 10 > MAX - 20 throws.
                if (length > Int.MAX_VALUE - byteArray.size) {
                    throw GeneralSecurityException("exceeded size limit")
                }
                length += byteArray.size
            }
            // Copy all the source arrays into dest at the correct offset
            val dest = ByteArray(length)
            var offset = 0
            for (byteArray in byteArrays) {
                // offset advances by each array's size, so the arrays land back to back in
                // argument order; an empty array copies nothing.
                System.arraycopy(byteArray, 0, dest, offset, byteArray.size)
                offset += byteArray.size
            }
            return dest
        }

        @JvmStatic
        fun hasPreference(context: Context, key: String): Boolean {
            // True when the key holds a value of any type, whatever that value is.
            return getDefaultPreferences(context).contains(key)
        }

        /**
         * Compares the given byte arrays in time independent of the contents of a and b.
         * Equivalent byte arrays of different length are not considered equal.
         */
        @JvmStatic
        fun equalsConstantTime(a: ByteArray?, b: ByteArray?): Boolean {
            // A null on either side, including both being null, returns false.
            if (a == null || b == null) {
                return false
            }
            if (a.size != b.size) {
                return false
            }
            // Every byte pair is ORed into difference, so the loop does not stop at the first
            // mismatch, and any nonzero bit left means some byte differed. Example: {1, 2} against
            // {1, 3} gives 0 or (2 xor 3) = 1, so the result is false.
            var difference = 0
            for (i in a.indices) {
                difference = difference or (a[i].toInt() xor b[i].toInt())
            }
            return difference == 0
        }

        /** Return a list holding one ["location", csv and formatted timestamp] pair for this LocationInfo. */
        @JvmStatic
        fun buildLocationList(locationInfo: LocationInfo): ArrayList<Any> {
            // timestamp is multiplied by 1000L, so it is taken as seconds and formatted from
            // milliseconds in the default locale and time zone. For example, 0 becomes 1970/01/01
            // 00:00:00 under UTC.
            val list: ArrayList<Any> = ArrayList<Any>()

            // Add location info
            val gpsStr = locationInfo.csvString + ", timestamp=" + SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
                        Locale.getDefault()).format(locationInfo.timestamp * 1000L)
            // The outer list gets a single element, which is itself a two-item List of the label
            // and the string.
            list.add(listOf("location", gpsStr))

            return list
        }

        @JvmStatic
        fun getDefaultPreferences(
            context: Context
        ): SharedPreferences {

            // The cached instance is shared by every preference helper here. Once it is set, later
            // calls return it regardless of the context or package they pass.
            val packageName = context.packageName
            if (PreferenceHolder.preferences == null) {
                // Mode 0 is MODE_PRIVATE, and the file is named after the package.
                PreferenceHolder.preferences = context.getSharedPreferences(packageName, 0)
            }
            return PreferenceHolder.preferences as SharedPreferences
        }

        /**
         * Transform a single-bit type value (1 to 256) to its index (0 to 8), otherwise
         * throws exception.
         */
        @JvmStatic
        fun bitToIndex(type: Int) = when (type) {
            // Each arm maps 2^n to n, so 64 gives 6. A value such as 0 or 3 that is not one of
            // these single bits reaches else and throws.
            1 -> 0
            2 -> 1
            4 -> 2
            8 -> 3
            16 -> 4
            32 -> 5
            64 -> 6
            128 -> 7
            256 -> 8
            else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
        }

        /**
         * Injects the fragment with the first HasAndroidInjector found. It searches the parent
         * fragments from nearest outward, then the activity, then the application. The fragment
         * must be attached, because a null activity fails the cast. If nothing provides an
         * injector, it throws IllegalArgumentException.
         */
        @JvmStatic
        fun inject(fragment: Fragment) {
            var parentFragment = fragment.parentFragment
            var hasAndroidInjectorFragment = false
            // Find the closest parent fragment that provides an injector.
            while (parentFragment != null) {
                if (parentFragment is dagger.android.HasAndroidInjector) {
                    hasAndroidInjectorFragment = true
                    break
                }
                // The loop ends with parentFragment either holding the injector or null, and the
                // flag records which.
                parentFragment = parentFragment.parentFragment
            }
            val injectorHolder: dagger.android.HasAndroidInjector = if (hasAndroidInjectorFragment) {
                parentFragment as dagger.android.HasAndroidInjector
            } else {
                // Otherwise use the activity, then its application.
                val activity: Activity = fragment.activity as Activity
                when {
                    activity is dagger.android.HasAndroidInjector -> {
                        activity
                    }
                    activity.application is dagger.android.HasAndroidInjector -> {
                        activity.application as dagger.android.HasAndroidInjector
                    }
                    else -> {
                        throw IllegalArgumentException(
                                "No injector was found for " + fragment.javaClass.canonicalName)
                    }
                }
            }

            // The check means the message is built only when DEBUG logging is enabled for this
            // tag.
            if (Log.isLoggable("dagger.android.support", Log.DEBUG)) {
                Log.d(
                    "dagger.android.support",
                    ("An injector for "
                            + fragment.javaClass.canonicalName
                            + " was found in "
                            + injectorHolder.javaClass.canonicalName)
                )
            }

            val injector: dagger.android.AndroidInjector<Any>? = injectorHolder.androidInjector()

            // Throws NullPointerException naming the holder class if androidInjector() returned
            // null.
            dagger.internal.Preconditions.checkNotNull(
                injector,
                "%s.androidInjector() returned null",
                injectorHolder.javaClass
            )

            (injector as dagger.android.DispatchingAndroidInjector<Any>).inject(fragment)
        }

        /**
         * True when rect2's leading edge lies further in direction than focused's leading edge,
         * and rect2 does not reach past focused's opposite edge. Example for FOCUS_LEFT with
         * focused spanning 100 to 200: rect2 from 50 to 150 qualifies. rect2 from 100 to 150 does
         * not, because its left edge is not beyond 100. rect2 from 50 to 250 does not, because it
         * passes 200.
         */
        @JvmStatic
        fun isPastInDirection(direction: Int, focused: Rect, rect2: Rect): Boolean {

            return when (direction) {
                View.FOCUS_LEFT -> (focused.right > rect2.right || focused.left >= rect2.right)
                        && focused.left > rect2.left
                View.FOCUS_RIGHT -> (focused.left < rect2.left || focused.right <= rect2.left)
                        && focused.right < rect2.right
                View.FOCUS_UP -> (focused.bottom > rect2.bottom || focused.top >= rect2.bottom)
                        && focused.top > rect2.top
                View.FOCUS_DOWN -> (focused.top < rect2.top || focused.bottom <= rect2.top)
                        && focused.bottom < rect2.bottom
                else -> throw IllegalArgumentException(
                    "direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
        }

        @JvmStatic
        fun singletonList2(o: Any?): List<Any?> {
            // Collections.singletonList returns an immutable one-element list; a null element is
            // allowed, and add or set throw UnsupportedOperationException.
            return Collections.singletonList(o)
        }

        /**
         * Distance from focused's leading edge to rect2's nearer edge, clamped at 0 so rects that
         * overlap or lie behind report 0. Example for FOCUS_RIGHT: focused.right 100 and
         * rect2.left 130 give 30, while rect2.left 90 gives 0.
         */
        @JvmStatic
        fun getGapInDirection(direction: Int, focused: Rect, rect2: Rect): Int {
            return Math.max(
                0,
                when (direction) {
                    View.FOCUS_LEFT -> focused.left - rect2.right
                    View.FOCUS_RIGHT -> rect2.left - focused.right
                    View.FOCUS_UP -> focused.top - rect2.bottom
                    View.FOCUS_DOWN -> rect2.top - focused.bottom
                    else -> throw IllegalArgumentException(
                        "direction must be one of "
                                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
            )
        }

        /**
         * Distance between the centers of the focused rectangle and the destination rectangle,
         * measured on the axis perpendicular to the direction.
         */
        @JvmStatic
        fun getCenterDistance(direction: Int, focused: Rect, rect: Rect): Int {
            // Centers use integer division, so odd sizes round down. Example for FOCUS_UP: focused
            // left 0 and width 100 has center 50, and rect left 80 and width 41 has center 100,
            // giving 50.
            when (direction) {
                View.FOCUS_LEFT, View.FOCUS_RIGHT ->
                    return abs(focused.top + focused.height() / 2 - (rect.top + rect.height() / 2))
                View.FOCUS_UP, View.FOCUS_DOWN ->
                    return abs(
                        focused.left + focused.width() / 2 - (rect.left + rect.width() / 2)
                    )
                else -> throw IllegalArgumentException(
                    ("direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                )
            }
        }

        /**
         * Returns, in the map's iteration order, the keys of entries that pass two tests. The
         * value must be non-null with both group and isAdded false, and the predicate must return
         * true for the key. An empty map gives an empty list.
         */
        @JvmStatic
        fun filterKeys(
            map: LinkedHashMap<*, ContactListener?>,
            getGroupName: (String) -> Boolean
        ): ArrayList<String?> {
            val resultMap = LinkedHashMap<Any?, ContactListener?>()
            for (entry in map.entries) {
                val value = entry.value
                if (value != null && !value.group && !value.isAdded) {
                    resultMap.put(entry.key, entry.value)
                }
            }
            val list = ArrayList<String?>()
            for (key in resultMap.keys) {
                // Keys are cast to String, so a non-String key among the kept entries throws
                // ClassCastException.
                if (getGroupName(key as String)) {
                    list.add(key)
                }
            }
            return list
        }

        /**
         * Runs a content resolver query, passing on cancellation from the given signal.
         */
        @JvmStatic
        fun queryWithCancellation(
            resolver: ContentResolver,
            uri: Uri,
            projection: Array<String>?,
            sortOrder: String?,
            cancellationSignal: androidx.core.os.CancellationSignal?
        ): Cursor? {
            // The androidx signal wraps a framework CancellationSignal, which is unwrapped so the
            // resolver can cancel the query. Without a signal the query cannot be cancelled.
            val localSignal: CancellationSignal? = if (cancellationSignal != null) {
                cancellationSignal.cancellationSignalObject as CancellationSignal?
            } else {
                null
            }
            return try {
                // Selection and selection arguments are null, so every row the provider exposes at
                // uri is returned.
                resolver.query(
                    uri, projection, null, null, sortOrder, localSignal
                )
            } catch (ex: Exception) {
                // A framework cancellation is rethrown as the androidx OperationCanceledException,
                // so callers catch a single type; any other exception propagates unchanged.
                if (ex is OperationCanceledException) {
                    throw androidx.core.os.OperationCanceledException()
                }
                else {
                    throw ex
                }
            }
        }

        @JvmStatic
        fun readFontMetadata(mappedBuffer: MappedByteBuffer): androidx.emoji2.text.flatbuffer.MetadataList {
            // duplicate() shares the content but has its own position and byte order, so the
            // caller's buffer is left untouched. Table offsets are later used as absolute
            // positions, so index 0 of the buffer must be the start of the font data.
            val buffer = mappedBuffer.duplicate()
            buffer.order(ByteOrder.BIG_ENDIAN)

            // Skip header of sfnt
            // uint32 versionTag
            buffer.position(buffer.position() + 4)
            // uint16 numTables
            val numTables = buffer.short.toInt() and 0xFFFF

            // Stop read metadata if there are more than 100 tables.
            if (numTables > 100) {
                throw IOException("Cannot read metadata.")
            }

            // Skip header of sfnt
            // uint16 searchRange
            // uint16 entrySelector
            // uint16 rangeShift
            buffer.position(buffer.position() + 6)

            // Each table record is 16 bytes: tag, checksum, offset and length. position is reset
            // to -1 after every record that does not match, so a value other than -1 after the
            // loop means the tag matched.
            var position = -1L
            for (i in 0 until numTables) {
                val tag = buffer.int

                // uint32 checksum
                buffer.position(buffer.position() + 4)

                // uint32 offset
                position = buffer.int.toLong() and 0xFFFFFFFFL

                // uint32 length
                buffer.position(buffer.position() + 4)

                // "meta" table tag
                if (1835365473 == tag) {
                    break
                }

                position = -1L
            }
            if (position != -1L) {
                // position is the absolute start of the metadata table, and the data map offsets
                // below are relative to it.
                buffer.position(position.toInt())
                // Skip the 12-byte header of the metadata table.
                buffer.position(buffer.position() + 12)

                // uint32 data map count
                val dataMapCount = buffer.int.toLong() and 0xFFFFFFFFL
                // Each data map record is 12 bytes: tag, offset and length, all read big-endian.
                for (i in 0 until dataMapCount) {
                    val tag = buffer.int
                    val dataOffset = buffer.int.toLong() and 0xFFFFFFFFL
                    // uint32 length, not used
                    buffer.int

                    // "Emji" or "emji" data map tag
                    if (1164798569 == tag || 1701669481 == tag) {
                        buffer.position((position + dataOffset).toInt())
                        val metadataList = androidx.emoji2.text.flatbuffer.MetadataList()
                        // The data map holds a FlatBuffer, which is little-endian, so the byte
                        // order is switched before the root offset is read.
                        buffer.order(ByteOrder.LITTLE_ENDIAN)
                        val metadataOffset = buffer.getInt(buffer.position())
                        // Example: a metadata table at 1000 with dataOffset 200 moves to 1200; if
                        // the little-endian int there is 8, the root table starts at 1208.
                        val start = buffer.position() + metadataOffset
                        metadataList.__assign(start, buffer)
                        return metadataList
                    }
                }
            }
            // Reached when there is no metadata table or no matching data map.
            throw IOException("Cannot read metadata.")
        }

        @JvmStatic
        fun getIntPref(
            defaultValue: Int,
            context: Context,
            key: String
        ): Int{
            // Returns defaultValue when the key is absent. A key that holds a non-Int value makes
            // getInt throw ClassCastException.
            return getDefaultPreferences(context).getInt(key, defaultValue)
        }
    }
}
