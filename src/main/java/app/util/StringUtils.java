/*
 * Static helpers that build message text with StringBuilder and log it through Debugger, plus a
 * few HashMap helpers and a map-icon rasterizer. The builder family returns a new StringBuilder
 * for the caller to extend, while the append family changes the caller's builder in place. A
 * common sequence starts a builder elsewhere and finishes it with an append-and-log method. For
 * example, DpadCallStateHandler starts one with TextHelpers and passes it to appendIntAndLog,
 * which adds the end reason and logs the whole text. Most loggers take the tag as their last
 * argument and log at info level; verboseWithInt logs at verbose.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.recyclerview.widget.RecyclerView;

import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class StringUtils {

    /**
     * The result is the builder's whole text, including anything it held before. getCanonicalName
     * returns null for local and anonymous classes, which appends as "null".
     */
    public static String appendClassName(Class<?> klass, StringBuilder sb) {
        return sb.append(klass.getCanonicalName()).toString();
    }

    /**
     * String concatenation writes a null part as "null".
     */
    public static String plainConcat(String formatted, String senderName) {
        String result = formatted + senderName;
        return result;
    }

    /**
     * stateString must be non-null, because the StringBuilder(String) constructor throws
     * NullPointerException on null; null later parts are written as "null".
     */
    public static String concatThreeStrings(String stateString, String intTypeOfCall, String stringTargetedContacts) {
        String result = new StringBuilder(stateString).append(intTypeOfCall).append(stringTargetedContacts).toString();
        return result;
    }

    /**
     * Example: (3, "count=", " items") gives a builder holding "count=3 items", still open for
     * more appends. The same null rule holds for before.
     */
    public static StringBuilder buildIntMessage(int i, String before, String after) {
        StringBuilder sb = new StringBuilder(before);
        sb.append(i).append(after);
        return sb;
    }

    public static StringBuilder buildLongMessage(long l, String before, String after) {
        StringBuilder sb = new StringBuilder(before);
        sb.append(l).append(after);
        return sb;
    }

    /**
     * Example: ("w=", 4, ", h=", 2, ";") gives "w=4, h=2;".
     */
    public static StringBuilder buildTwoIntMessage(String before, int first, String middle, int second, String after) {
        return new StringBuilder(before).append(first).append(middle).append(second).append(after);
    }

    public static StringBuilder buildIntBooleanMessage(String before, int number, String middle, boolean flag, String after) {
        return new StringBuilder(before).append(number).append(middle).append(flag).append(after);
    }

    public static StringBuilder buildFiveStringMessage(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static StringBuilder buildBooleanMessage(String before, boolean first, String middle, boolean second, String after) {
        return new StringBuilder(before).append(first).append(middle).append(second).append(after);
    }


    /**
     * Arguments run value, prefix, tag, but the message puts the prefix first: (5, "level=",
     * "TAG") logs "level=5" at verbose level.
     */
    public static void verboseWithInt(int newLevel, String sqStrings, String tag) {
        Debugger.v(tag, sqStrings + newLevel);
    }

    public static void infoWithInt(int newLevel, String sqStrings, String tag) {
        Debugger.i(tag, sqStrings + newLevel);
    }

    /**
     * Example: ("observeDpadInCallScreenState callState=", "CallEnded", "DPTT") logs
     * "observeDpadInCallScreenState callState=CallEnded" under DPTT.
     */
    public static void infoConcat(String beforeLength, String length, String tag) {
        Debugger.i(tag, beforeLength + length);
    }

    public static void infoBooleanMessage(String onBindViewHolder, boolean previousSelectionState, String to, boolean isSelected, String tag) {
        Debugger.i(tag, onBindViewHolder + previousSelectionState + to + isSelected);
    }

    /**
     * The caller's builder keeps the appended number, so calling this twice on one builder logs
     * the number twice.
     */
    public static void appendIntAndLog(StringBuilder log, int numEntriesAppended, String isCached) {
        log.append(numEntriesAppended);
        Debugger.i(isCached, log.toString());
    }

    /**
     * This only appends; nothing is logged, and the last argument is written into the builder as
     * text.
     */
    public static void appendFourParts(StringBuilder log, int length, String restrict, int size, String isCached) {
        log.append(length).append(restrict).append(size).append(isCached);
    }

    /**
     * The last argument is the tag, not text, and the builder keeps both flags afterward.
     */
    public static void logBooleanPair(StringBuilder log, boolean isLoading, String separator, boolean isCached, String isLoading1) {
        log.append(isLoading).append(separator).append(isCached);
        Debugger.i(isLoading1, log.toString());
    }

    // Throws ClassCastException for any non-null value.
    public static void requireNull(Object previous) {
        if(previous != null) throw new ClassCastException();
    }

    /**
     * Returns the builder's whole text, and the builder keeps the appended number and text.
     */
    public static String appendIntAndString(StringBuilder missedCallString, int num, String members) {
        missedCallString.append(num).append(members);
        return missedCallString.toString();
    }

    public static void appendLongAndLog(StringBuilder logMessage, long duration, String restrictAction) {
        logMessage.append(duration);
        Debugger.i(restrictAction, logMessage.toString());
    }

    public static void appendStringAndLog(StringBuilder logMessage, String durationFormatted, String restrictAction) {
        logMessage.append(durationFormatted);
        Debugger.i(restrictAction, logMessage.toString());
    }

    /**
     * Both keys are boxed Integers. If position equals number, the second put replaces the first:
     * (1, map, "a", 1, "b") leaves only 1 → "b".
     */
    public static void putTwoEntries(int position, HashMap selectedUsersMap, String duration, int number, String callerIdString) {
        selectedUsersMap.put(position, duration);
        selectedUsersMap.put(number, callerIdString);
    }

    public static void appendBooleanParts(StringBuilder text, boolean restrictMicUnmute, String append, boolean restrictHotMic, String isMicEnabled) {
        text.append(restrictMicUnmute).append(append).append(restrictHotMic).append(isMicEnabled);
    }

    // Stores the existing list and returns a new list holding only the given value.
    public static ArrayList putAndCreateList(int i, HashMap map, ArrayList existing, int totalProperties, String value) {
        // Any list already stored under i is replaced. totalProperties only sets the new list's
        // initial capacity, and a negative value makes the ArrayList constructor throw
        // IllegalArgumentException.
        map.put(i, existing);
        ArrayList<String> newList = new ArrayList<>(totalProperties);
        newList.add(value);
        return newList;
    }

    /**
     * Returns sb's whole text; a missing adapter or layout manager is written as "null".
     */
    public static String appendViewText(RecyclerView recyclerView, StringBuilder sb) {
        // RecyclerView's own label (package-private there): the view, its adapter, layout manager and context.
        return sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:"
                + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext()).toString();
    }

    public static String concatWithObject(String before, Object after) {
        return new StringBuilder(before).append(after).toString();
    }

    public static String concatStrings(String before, String after) {
        return new StringBuilder(before).append(after).toString();
    }

    // Advances the iterator and returns the exception for a cast that cannot succeed.
    public static ClassCastException castFailure(Iterator itr) {
        // On an exhausted iterator, next() throws NoSuchElementException, and a null element makes
        // getClass throw NullPointerException; in both cases nothing is returned.
        itr.next().getClass();
        return new ClassCastException();
    }

    public static int sumSizes(int maxNewLen, int length, int size, int size1) {
        // computeUInt32SizeNoTag gives the protobuf varint byte count, 1 to 5, with negative ints
        // taking 5. Example: 300 needs 2 bytes, so (300, 10, 4, 1) gives 2 + 10 + 4 + 1 = 17.
        return CodedOutputStream.computeUInt32SizeNoTag(maxNewLen) + length + size + size1;
    }

    public static Integer putDrawable(Context context, int newAcctImageResId, HashMap acctDrawables, Integer gotLostAccount, int size2) {
        // Context.getDrawable throws Resources.NotFoundException for an unknown id; a null key is
        // allowed by HashMap. The return value is just size2, boxed.
        acctDrawables.put(gotLostAccount, context.getDrawable(newAcctImageResId));
        return size2;
    }

    // The members below are the shared message outlines that callers across the app use. Values are
    // taken as Object: StringBuilder.append(Object) writes the same text as the primitive appends.

    /** prefix, first, middle, second and suffix, in that order, in a new builder for the caller to extend. */
    private static StringBuilder five(String prefix, Object first, String middle, Object second, String suffix) {
        // A null prefix makes the StringBuilder constructor throw NullPointerException; null in
        // any other position is written as "null".
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    /**
     * This and each public builder down to newBuilder only forward to five, so equal arguments
     * give equal text. For example, ("a=", 1, ", b=", true, ";") gives "a=1, b=true;".
     */
    public static StringBuilder buildBoolMessage(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    public static StringBuilder buildIntBoolMessage(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    public static StringBuilder buildMessage(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    public static StringBuilder buildStringMessage(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    public static StringBuilder buildWithFlags(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    public static StringBuilder builder(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    public static StringBuilder builderOf(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    public static StringBuilder builderWithCounts(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    public static StringBuilder builderWithIdAndFlag(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    public static StringBuilder booleanMessageBuilder(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    public static StringBuilder concatToBuilder(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    public static StringBuilder concatIntBool(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    public static StringBuilder concatIntInt(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    public static StringBuilder messageOf(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    public static StringBuilder newBuilder(String prefix, Object first, String middle, Object second, String suffix) {
        return five(prefix, first, middle, second, suffix);
    }

    /** prefix then value then middle, e.g. (7, "error: i=", ", e=") gives "error: i=7, e=". */
    public static StringBuilder builderWithInt(Object value, String prefix, String middle) {
        // Any Object is accepted as value, and a null prefix throws as in five.
        return new StringBuilder(prefix).append(value).append(middle);
    }

    /** Appends first, middle, second and suffix to the caller's builder. */
    private static void appendFive(StringBuilder builder, Object first, String middle, Object second, String suffix) {
        // Nothing is returned; the caller keeps using its own builder, which now holds the extra
        // text.
        builder.append(first).append(middle).append(second).append(suffix);
    }

    /**
     * Every public append method down to appendInts only forwards to appendFive, with identical
     * results.
     */
    public static void appendBooleanPair(StringBuilder builder, Object first, String middle, Object second, String suffix) {
        appendFive(builder, first, middle, second, suffix);
    }

    public static void appendBooleans(StringBuilder builder, Object first, String middle, Object second, String suffix) {
        appendFive(builder, first, middle, second, suffix);
    }

    public static void appendBools(StringBuilder builder, Object first, String middle, Object second, String suffix) {
        appendFive(builder, first, middle, second, suffix);
    }

    public static void appendCounts(StringBuilder builder, Object first, String middle, Object second, String suffix) {
        appendFive(builder, first, middle, second, suffix);
    }

    public static void appendFlags(StringBuilder builder, Object first, String middle, Object second, String suffix) {
        appendFive(builder, first, middle, second, suffix);
    }

    public static void appendIntPair(StringBuilder builder, Object first, String middle, Object second, String suffix) {
        appendFive(builder, first, middle, second, suffix);
    }

    public static void appendInts(StringBuilder builder, Object first, String middle, Object second, String suffix) {
        appendFive(builder, first, middle, second, suffix);
    }

    /** Appends first, middle and second, then logs the whole builder with the last argument as the tag. */
    public static void appendFlagsAndLog(StringBuilder builder, Object first, String middle, Object second, String tag) {
        // Unlike appendFive there is no suffix. The logged text includes whatever the builder held
        // before, and the builder keeps the additions.
        builder.append(first).append(middle).append(second);
        Debugger.i(tag, builder.toString());
    }



    /** Appends the value and logs the whole builder under the tag. */
    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        builder.append(value);
        Debugger.i(tag, builder.toString());
    }

    /** Appends the value and the closing text, and returns the builder's whole text. */
    public static String appendAndClose(StringBuilder builder, Object value, String closing) {
        // Example: a builder holding "count=" with (4, ")") returns "count=4)" and keeps that
        // text.
        return builder.append(value).append(closing).toString();
    }



    /** Logs prefix + value under the tag (prefix first). */
    private static void logPrefixFirst(String prefix, Object value, String tag) {
        // A null prefix is written as "null" by string concatenation, so logging never fails on
        // null parts.
        Debugger.i(tag, prefix + value);
    }

    /**
     * log, logConcat, logInfo and logPrefixed all forward here and write the same message.
     */
    public static void log(String prefix, Object value, String tag) {
        logPrefixFirst(prefix, value, tag);
    }

    public static void logConcat(String prefix, Object value, String tag) {
        logPrefixFirst(prefix, value, tag);
    }

    public static void logInfo(String prefix, Object value, String tag) {
        logPrefixFirst(prefix, value, tag);
    }

    public static void logPrefixed(String prefix, Object value, String tag) {
        logPrefixFirst(prefix, value, tag);
    }

    /** Logs prefix + value under the tag (value first in the argument list). */
    public static void logValue(Object value, String prefix, String tag) {
        // Same message as log, but value comes first in the argument list: (7, "n=", "TAG") logs
        // "n=7".
        Debugger.i(tag, prefix + value);
    }







    /** Logs prefix, first, middle and second under the tag. */
    public static void logValues(String prefix, Object first, String middle, Object second, String tag) {
        // No suffix argument; the last parameter is always the tag.
        Debugger.i(tag, prefix + first + middle + second);
    }




    /** Plain concatenation; a null part is written as "null". */
    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }



    /**
     * The map pin icons (MapFragmentHelper): stores the drawable resId, rasterized at its intrinsic
     * size, under key in map (null when nothing resolves) and returns next, the following call's key.
     * The rasterizing is MapUtils.createBitmapDescriptor's; StringUtils is in the build, where
     * MapUtils (it waits for PinClusterRenderer) is not yet.
     */
    public static Integer putIcon(Context context, int resId, HashMap map, Integer key, int next) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        Object icon = null;
        if (drawable != null) {
            // Drawable.draw paints into its bounds, and a new drawable's bounds are empty, so
            // without this the bitmap stays blank.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The drawable needs a positive intrinsic width and height; createBitmap throws
            // IllegalArgumentException otherwise, for example for a drawable that reports -1.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            drawable.draw(new Canvas(bitmap));
            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        }
        // A null icon is still stored, so containsKey(key) is true even when the resource did not
        // resolve.
        map.put(key, icon);
        return next;
    }
}
