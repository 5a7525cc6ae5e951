package app.injection;

import android.util.Log;

import androidx.preference.SwitchPreference;


import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.ExceptionHelper;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;

// Shared string-building, hashing and logging helpers
public abstract class TextHelpers {

    /**
     * Returns (f1 - f2) * f3 + f4 in float arithmetic, so (5, 2, 4, 1) gives 13.0.
     */
    public static float scaleAndOffset(float f1, float f2, float f3, float f4) {
        return ((f1 - f2) * f3) + f4;
    }

    /**
     * One step of a running hash: (Integer.hashCode(i) + i2) * i3. Integer.hashCode(i) is i
     * itself, so (3, 10, 31) gives 403. Overflow wraps silently.
     */
    public static int hashStepInt(int i, int i2, int i3) {
        return (Integer.hashCode(i) + i2) * i3;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so (0, 31, true) gives 1231 * 31 =
     * 38161.
     */
    public static int hashStepBoolean(int i, int i2, boolean z) {
        return (Boolean.hashCode(z) + i) * i2;
    }

    /**
     * The value comes first and the prefix second in the arguments, but the output is prefix then
     * value.
     */
    public static String concatInt(int i, String prefix) {
        return new StringBuilder(prefix)
                .append(i)
                .toString();
    }

    /**
     * The output order is prefix, i, middle, ix, so (2, "a", 5, "-") gives "a2-5".
     */
    public static String concatIntStringInt(int i, String prefix, int ix, String middle) {
        return new StringBuilder(prefix)
                .append(i)
                .append(middle)
                .append(ix)
                .toString();
    }

    public static String concatIntString(int i, String prefix, String suffix) {
        return new StringBuilder(prefix)
                .append(i)
                .append(suffix)
                .toString();
    }

    public static String concatLong(String s, long i) {
        return new StringBuilder(s).append(i).toString();
    }

    public static String concatObjectString(String prefix, androidx.fragment.app.Fragment fragmentVar, String s) {
        return new StringBuilder(prefix)
                .append(fragmentVar)
                .append(s)
                .toString();
    }

    /**
     * The whole joined string passes through PlatformLog.beSensitive, not just the middle part.
     */
    public static String sensitiveConcat(String prefix, String middle, String suffix) {
        return PlatformLog.beSensitive(new StringBuilder(prefix)
                .append(middle)
                .append(suffix)
                .toString());
    }

    /**
     * Appends to the caller's builder in place; the result includes whatever sbVar already held.
     */
    public static String appendTwo(StringBuilder sbVar, String s, String s2) {
        sbVar.append(s);
        sbVar.append(s2);

        return sbVar.toString();
    }

    public static StringBuilder builderWithIntAndStrings(int i, String prefix, String part1, String part2, String part3) {
        return new StringBuilder(prefix)
                .append(i)
                .append(part1)
                .append(part2)
                .append(part3);
    }

    public static StringBuilder builderOfThree(String prefix, String middle, String suffix) {
        return new StringBuilder(prefix)
                .append(middle)
                .append(suffix);
    }

    public static StringBuilder builderWithBoolean(String prefix, String part1, String part2, boolean z, String suffix) {
        return new StringBuilder(prefix)
                .append(part1)
                .append(part2)
                .append(z)
                .append(suffix);
    }

    /**
     * Throws if obj is a failed Result. Otherwise it returns, not throws, a new
     * KotlinNothingValueException for the caller to throw.
     */
    public static KotlinNothingValueException throwOnFailureNothing(Object obj) {
        ResultKt.throwOnFailure(obj);
        return new KotlinNothingValueException();
    }

    /**
     * The last argument is the log tag, and the message is prefix followed by i.
     */
    public static void logDebugInt(int i, String prefix, String s) {
        Log.d(s, new StringBuilder(prefix)
                .append(i)
                .toString());
    }

    public static void debugInfoLong(long j, String prefix, String s) {
        Debugger.i(s, new StringBuilder(prefix)
                .append(j)
                .toString());
    }

    /**
     * The i text is looked up via switchPreference and the ix text via switchPreference2, yet both
     * results are set on switchPreference.
     */
    public static void setPreferenceTexts(SwitchPreference switchPreference, int i, SwitchPreference switchPreference2, int ix) {
        switchPreference.setSummaryOn(switchPreference.getContext().getString(i));
        switchPreference.setSummaryOff(switchPreference2.getContext().getString(ix));
    }

    public static void configurePreference(SwitchPreference switchPreference, String value, SwitchPreference switchPreference2, int i) {
        switchPreference.setKey(value);
        switchPreference.setTitle(switchPreference2.getContext().getString(i));
    }

    /**
     * ExceptionHelper.terminate leaves atomicThrowable2 holding RxJava's terminated marker. A
     * second call on the same holder would report that marker instead of the original error.
     */
    public static void emitTerminalError(AtomicThrowable atomicThrowable, AtomicThrowable atomicThrowable2, io.reactivex.FlowableSubscriber fVar) {
        fVar.onError(ExceptionHelper.terminate(atomicThrowable2));
    }

    public static void debugConcat(String prefix, String suffix, String s) {
        Debugger.s(s, new StringBuilder(prefix)
                .append(suffix)
                .toString());
    }

    public static void debugInfoBoolean(String prefix, String s, boolean z) {
        Debugger.i(s, new StringBuilder(prefix)
                .append(z)
                .toString());
    }

    /**
     * Appends z to the caller's builder in place before logging its full contents under tag s.
     */
    public static void appendAndDebugInfo(StringBuilder sbVar, boolean z, String s) {
        sbVar.append(z);
        Debugger.i(s, sbVar.toString());
    }

    // The callers reach the helpers above under further names; each of these is one of them.

    /** Same as hashStepInt: (i + i2) * i3. */
    public static int hashMultiply(int i, int i2, int i3) {
        return hashStepInt(i, i2, i3);
    }

    public static int hashInt(int i, int i2, int i3) {
        return hashStepInt(i, i2, i3);
    }

    public static int hashStep(int i, int i2, int i3) {
        return hashStepInt(i, i2, i3);
    }

    /** Same as hashStepBoolean: (Boolean.hashCode(z) + i) * i2. */
    public static int hashMultiplyBoolean(int i, int i2, boolean z) {
        return hashStepBoolean(i, i2, z);
    }

    public static int hashBoolean(int i, int i2, boolean z) {
        return hashStepBoolean(i, i2, z);
    }

    /** Same as concatIntString: prefix, i, suffix. */
    public static String concatIntStrings(int i, String prefix, String suffix) {
        return concatIntString(i, prefix, suffix);
    }

    /** prefix followed by i. */
    public static String appendNumber(int i, String prefix) {
        return concatInt(i, prefix);
    }

    /** prefix, middle, suffix; nothing is hidden. */
    public static String concat(String prefix, String middle, String suffix) {
        return builderOfThree(prefix, middle, suffix).toString();
    }

    public static String joinText(String prefix, String middle, String suffix) {
        return concat(prefix, middle, suffix);
    }

    /** Same as sensitiveConcat: the joined text goes through PlatformLog.beSensitive. */
    public static String concatSensitive(String prefix, String middle, String suffix) {
        return sensitiveConcat(prefix, middle, suffix);
    }

    /** Same as appendTwo: appends both to the caller's builder and returns its text. */
    public static String buildWith(StringBuilder sb, String s, String s2) {
        return appendTwo(sb, s, s2);
    }

    public static String appendAndBuild(StringBuilder sb, String s, String s2) {
        return appendTwo(sb, s, s2);
    }

    public static String buildString(StringBuilder sb, String s, String s2) {
        return appendTwo(sb, s, s2);
    }

    /** Same as builderOfThree. */
    public static StringBuilder newBuilderThree(String prefix, String middle, String suffix) {
        return builderOfThree(prefix, middle, suffix);
    }

    public static StringBuilder builderOf(String prefix, String middle, String suffix) {
        return builderOfThree(prefix, middle, suffix);
    }

    public static StringBuilder builder(String prefix, String middle, String suffix) {
        return builderOfThree(prefix, middle, suffix);
    }

    public static StringBuilder concatToBuilder(String prefix, String middle, String suffix) {
        return builderOfThree(prefix, middle, suffix);
    }

    /** Same as builderWithIntAndStrings: prefix, i, part1, part2, part3. */
    public static StringBuilder concatIntStringIntString(int i, String prefix, String part1, String part2, String part3) {
        return builderWithIntAndStrings(i, prefix, part1, part2, part3);
    }

    public static StringBuilder newBuilderWithInt(int i, String prefix, String part1, String part2, String part3) {
        return builderWithIntAndStrings(i, prefix, part1, part2, part3);
    }

    public static StringBuilder buildMessage(int i, String prefix, String part1, String part2, String part3) {
        return builderWithIntAndStrings(i, prefix, part1, part2, part3);
    }

    public static StringBuilder builderWithId(int i, String prefix, String part1, String part2, String part3) {
        return builderWithIntAndStrings(i, prefix, part1, part2, part3);
    }

    public static StringBuilder buildIntStringMessage(int i, String prefix, String part1, String part2, String part3) {
        return builderWithIntAndStrings(i, prefix, part1, part2, part3);
    }

    public static StringBuilder buildIndexMessage(int i, String prefix, String part1, String part2, String part3) {
        return builderWithIntAndStrings(i, prefix, part1, part2, part3);
    }

    /** Same as builderWithBoolean: prefix, part1, part2, z, suffix. */
    public static StringBuilder newBuilderWithFlag(String prefix, String part1, String part2, boolean z, String suffix) {
        return builderWithBoolean(prefix, part1, part2, z, suffix);
    }

    public static StringBuilder builderWithFlag(String prefix, String part1, String part2, boolean z, String suffix) {
        return builderWithBoolean(prefix, part1, part2, z, suffix);
    }

    public static StringBuilder startBuilder(String prefix, String part1, String part2, boolean z, String suffix) {
        return builderWithBoolean(prefix, part1, part2, z, suffix);
    }

    public static StringBuilder concat(String prefix, String part1, String part2, boolean z, String suffix) {
        return builderWithBoolean(prefix, part1, part2, z, suffix);
    }

    public static StringBuilder buildMessage(String prefix, String part1, String part2, boolean z, String suffix) {
        return builderWithBoolean(prefix, part1, part2, z, suffix);
    }

    public static StringBuilder buildFlagMessage(String prefix, String part1, String part2, boolean z, String suffix) {
        return builderWithBoolean(prefix, part1, part2, z, suffix);
    }

    /** Same as debugInfoBoolean: logs prefix and the flag at info level under tag. */
    public static void logDebugBoolean(String prefix, String tag, boolean z) {
        debugInfoBoolean(prefix, tag, z);
    }

    public static void logFlag(String prefix, String tag, boolean z) {
        debugInfoBoolean(prefix, tag, z);
    }

    public static void logBoolean(String prefix, String tag, boolean z) {
        debugInfoBoolean(prefix, tag, z);
    }

    public static void logWithFlag(String prefix, String tag, boolean z) {
        debugInfoBoolean(prefix, tag, z);
    }

    /** Logs the flag and returns it, for a getter that logs each read. */
    public static boolean getLogDebugBoolean(String prefix, String tag, boolean z) {
        debugInfoBoolean(prefix, tag, z);
        return z;
    }

    /** Same as appendAndDebugInfo: appends the flag to the caller's builder and logs it. */
    public static void appendBooleanAndLog(StringBuilder sb, boolean z, String tag) {
        appendAndDebugInfo(sb, z, tag);
    }

    public static void appendAndLog(StringBuilder sb, boolean z, String tag) {
        appendAndDebugInfo(sb, z, tag);
    }

    public static void logAppended(StringBuilder sb, boolean z, String tag) {
        appendAndDebugInfo(sb, z, tag);
    }

    /** Same as debugInfoLong: logs prefix and the value at info level under tag. */
    public static void logDebugLong(long j, String prefix, String tag) {
        debugInfoLong(j, prefix, tag);
    }

    public static void logLong(long j, String prefix, String tag) {
        debugInfoLong(j, prefix, tag);
    }

    /** Logs prefix and value at info level under tag. */
    public static void logString(String prefix, String value, String tag) {
        Debugger.i(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void logConcat(String prefix, String value, String tag) {
        logString(prefix, value, tag);
    }

    public static void logJoined(String prefix, String value, String tag) {
        logString(prefix, value, tag);
    }

    public static void logDebugString(String prefix, String value, String tag) {
        logString(prefix, value, tag);
    }

    /** Logs prefix and value at warning level under tag. */
    public static void logWarnString(String prefix, String value, String tag) {
        Debugger.w(tag, new StringBuilder(prefix).append(value).toString());
    }

    /** Same as configurePreference: the switch's key, and its title from the string resource. */
    public static void setSwitchText(SwitchPreference switchPreference, String key, SwitchPreference switchPreference2, int i) {
        configurePreference(switchPreference, key, switchPreference2, i);
    }

    public static void setKeyAndTitle(SwitchPreference switchPreference, String key, SwitchPreference switchPreference2, int i) {
        configurePreference(switchPreference, key, switchPreference2, i);
    }

    /** Same as setPreferenceTexts: the switch's on and off summaries. */
    public static void setSwitchSummaries(SwitchPreference switchPreference, int i, SwitchPreference switchPreference2, int ix) {
        setPreferenceTexts(switchPreference, i, switchPreference2, ix);
    }
}
