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

    // The helpers below are the same shared pieces under the names other classes call them by.
    // Each does exactly what the helper it names does; values whose type differs between callers
    // are taken as Object, which StringBuilder prints the same way.









    /** Same as {@link #sensitiveConcat}, with the middle part printed as StringBuilder prints it. */
    public static String concatSensitive(String prefix, Object middle, String suffix) {
        return PlatformLog.beSensitive(new StringBuilder(prefix)
                .append(middle)
                .append(suffix)
                .toString());
    }










    /** Same as {@link #builderWithIntAndStrings}: prefix, i, then the three parts. */
    public static StringBuilder concatIntStringIntString(int i, String prefix, String part1, Object part2, String part3) {
        return new StringBuilder(prefix)
                .append(i)
                .append(part1)
                .append(part2)
                .append(part3);
    }





    /** Same as {@link #concatIntStringIntString}. */
    public static StringBuilder buildMessage(int i, String prefix, String part1, Object part2, String part3) {
        return concatIntStringIntString(i, prefix, part1, part2, part3);
    }

    /** Returns prefix, middle and suffix joined, without the sensitive-data filter. */
    public static String concat(String prefix, Object middle, String suffix) {
        return new StringBuilder(prefix)
                .append(middle)
                .append(suffix)
                .toString();
    }


    /** Same as {@link #builderWithBoolean}, with part1 printed as StringBuilder prints it. */
    public static StringBuilder concat(String prefix, Object part1, String part2, boolean z, String suffix) {
        return new StringBuilder(prefix)
                .append(part1)
                .append(part2)
                .append(z)
                .append(suffix);
    }





    /** Same as {@link #concat(String, Object, String, boolean, String)}. */
    public static StringBuilder buildMessage(String prefix, Object part1, String part2, boolean z, String suffix) {
        return concat(prefix, part1, part2, z, suffix);
    }

    /** Same as {@link #builderOfThree}, with the middle printed as StringBuilder prints it. */
    public static StringBuilder newBuilderThree(String prefix, Object middle, String suffix) {
        return new StringBuilder(prefix)
                .append(middle)
                .append(suffix);
    }




    /** Same as {@link #newBuilderThree}. */
    public static StringBuilder buildMessage(String prefix, Object middle, String suffix) {
        return newBuilderThree(prefix, middle, suffix);
    }

    /** Logs prefix followed by middle at warning level under tag s. */
    public static void logWarnString(String prefix, Object middle, String s) {
        Debugger.w(s, new StringBuilder(prefix)
                .append(middle)
                .toString());
    }

    /** Same as {@link #debugConcat}, with the second part printed as StringBuilder prints it. */
    public static void logDebugString(String prefix, Object suffix, String s) {
        Debugger.s(s, new StringBuilder(prefix)
                .append(suffix)
                .toString());
    }








    /**
     * Same as {@link #appendTwo}, with the first part printed as StringBuilder prints it: appends
     * both parts to the caller's builder and returns its whole text.
     */
    public static String buildWith(StringBuilder sbVar, Object s, String s2) {
        sbVar.append(s);
        sbVar.append(s2);
        return sbVar.toString();
    }





    /** Same as {@link #concatInt}: prefix then i. */
    public static String concatIntString(int i, String prefix) {
        return concatInt(i, prefix);
    }
}
