package jp.kyocera.kcfp.util;

import android.view.Window;

import java.util.WeakHashMap;

/**
 * Stand-in for the Kyocera device framework's soft key guide (the label bar over the left, centre
 * and right soft keys of Kyocera keypad phones). No vendor framework runs on the host: one guide
 * per window keeps the labels the app sets and the listener of each key; the host presses a soft
 * key through {@link #performSoftkey(int)}.
 */
public class KCfpSoftkeyGuide {
    public static final int INDEX_SK1 = 0;
    public static final int INDEX_CSK = 1;
    public static final int INDEX_SK2 = 2;

    /** Receives a press of one soft key, by its index. */
    public interface SoftkeyEventListener {
        void onSoftkeySelected(int index);
    }

    private static final WeakHashMap<Window, KCfpSoftkeyGuide> GUIDES = new WeakHashMap<>();
    /** The guide of a null window (no activity attached yet). */
    private static KCfpSoftkeyGuide detached;

    private final String[] texts = new String[3];
    private final SoftkeyEventListener[] listeners = new SoftkeyEventListener[3];
    private boolean shown;

    public static synchronized KCfpSoftkeyGuide getSoftkeyGuide(Window window) {
        if (window == null) {
            if (detached == null) {
                detached = new KCfpSoftkeyGuide();
            }
            return detached;
        }
        KCfpSoftkeyGuide guide = GUIDES.get(window);
        if (guide == null) {
            guide = new KCfpSoftkeyGuide();
            GUIDES.put(window, guide);
        }
        return guide;
    }

    public void setSoftkeyEventListener(int index, SoftkeyEventListener listener) {
        listeners[index] = listener;
    }

    public void setText(int index, String text) {
        texts[index] = text;
    }

    public String getText(int index) {
        return texts[index];
    }

    public void invalidate() {
    }

    public void show() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }

    /** Presses the soft key: its listener, if any, hears of it. Returns whether one was set. */
    public boolean performSoftkey(int index) {
        SoftkeyEventListener listener = listeners[index];
        if (listener == null) {
            return false;
        }
        listener.onSoftkeySelected(index);
        return true;
    }
}
