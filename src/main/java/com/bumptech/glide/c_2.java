package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.MutableLiveData;

import app.core.CommonUseCase;
import com.milalia.eptt.jcommon.Debugger;

/**
 * More of the app's own static helpers that the build placed in a Glide-named class, kept under
 * the name the callers use: the log-text builder, the system bars of a full-screen view, a text
 * colour from a resource, and handing a LiveData's value to its observers again.
 */
public final class c_2 {
    private c_2() {
    }

    /** prefix + value + suffix, as a builder the caller appends to. */
    public static StringBuilder a(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** Shows the system bars, or hides them for a full-screen view (swipe brings them back). */
    public static void E(Window window, boolean show) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        if (show) {
            controller.show(WindowInsetsCompat.Type.systemBars());
        } else {
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }
    }

    /** Colours the text with the colour resource. */
    public static void g(Context context, TextView textView, int colorRes) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * Whether the app-switcher menu item shows: only when the configuration's app switcher setting
     * (title:target) is given; without a configuration or setting (null) or with an empty one it
     * is hidden.
     */
    public static boolean w(String useAppSwitcher) {
        return useAppSwitcher != null && !useAppSwitcher.isEmpty();
    }

    /** Sets the LiveData's current value again, so that its observers run with it once more. */
    public static void j(MutableLiveData liveData) {
        liveData.setValue(liveData.getValue());
    }

    /**
     * Quits the app from a screen (BaseFragment.killMe; the settings screen's test quit): logs why,
     * then signs out through the use case deleting the stored parameters when nukeConfigs (the
     * "resetConfig" action), or else only stops the core ("quitDialog"), finishes every
     * activity of the task and kills the app's process, so that the next launch starts anew.
     */
    public static void x(Activity activity, CommonUseCase commonUseCase, boolean nukeConfigs, String reason) {
        Debugger.w("KILL", "killMe nukeConfigs=" + nukeConfigs + " reason=" + reason);
        if (nukeConfigs) {
            commonUseCase.signOut(true);
        } else {
            CommonUseCase.shutdown();
        }
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
