/*
 * Shrinks a bitmap until its JPEG encoding at quality 50 is under about 1.1 MiB, and tells the UI
 * what to show through a shared flow of dialog actions. resizeImage does the work: it measures the
 * original with getJpegSize, rescales the original up to six times, and emits show and hide
 * actions when uiTunable.showDialogs is set. The scalingCancelled flag is set from outside through
 * cancelScaling. It is read before each attempt and again at the end, and it stays set until
 * cancelScaling(false) is called. Emissions run in coroutines on appScope, so resizeImage never
 * waits for collectors.
 */
package com.milalia.eptt.android.messaging;

import android.graphics.Bitmap;

import com.milalia.eptt.jcommon.Debugger;

import java.io.ByteArrayOutputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import app.messaging.state.DialogAction;
import app.messaging.state.NamedAction;

import app.tunables.UiTunables;

public final class ImageScaler {
    private static final String TAG = "IU";

    public boolean scalingCancelled;
    public final CoroutineScope appScope;
    public final UiTunables uiTunable;
    public final MutableSharedFlow<NamedAction> imageViewStates;

    public ImageScaler(CoroutineScope appScope, UiTunables uiTunable) {
        this.appScope = appScope;
        this.uiTunable = uiTunable;
        // There is no replay and no extra buffer, so emit suspends until every current subscriber
        // has taken the action. A value emitted with no subscribers is lost, and a collector that
        // starts late misses earlier actions.
        imageViewStates = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }

    public final void emitImageViewState(NamedAction viewState) {
        Debugger.i(TAG, "emitImageViewState viewState = ".concat(viewState.name));
        // Each action is emitted in its own launched coroutine, so the caller never suspends. Only
        // that coroutine waits for collectors.
        BuildersKt.launch(appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> imageViewStates.emit(viewState, continuation));
    }

    /**
     * Encodes the whole bitmap at quality 50 and returns the byte count. It returns -1 for a null
     * bitmap or when encoding throws. resizeImage calls it once for the original and once per
     * attempt.
     */
    public static int getJpegSize(Bitmap bitmap) {
        Debugger.v(TAG, "getJpegSize");
        if (bitmap == null) {
            return -1;
        }

        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
            byte[] jpegBytes = outputStream.toByteArray();
            outputStream.close();
            return jpegBytes.length;
        } catch (Exception e) {
            Debugger.e(TAG, "getJpegSize Error getting jpeg size", e);
            return -1;
        }
    }

    /**
     * This only sets the flag. A createScaledBitmap or compress call that is already running still
     * finishes, and the loop stops at the next attempt.
     */
    public final void cancelScaling(boolean cancelScale) {
        Debugger.i(TAG, "imageScaling cancelScaling: " + scalingCancelled + " -> " + cancelScale);
        scalingCancelled = cancelScale;
    }

    public final Bitmap resizeImage(Bitmap bitmap) {
        Debugger.v(TAG, "resizeImage start");
        // The loop keeps going while the size is above max * 1.1 = 1153433.6 bytes.
        double max = 1048576.0; // 1 MiB
        Bitmap resizedBitmap = null;
        if (bitmap != null) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            if (uiTunable.showDialogs) {
                emitImageViewState(DialogAction.showSizeDialog);
            }
            // If this returns -1, the loop never runs and the original bitmap is returned.
            int imageSizeJpegOrg = getJpegSize(bitmap);
            if (uiTunable.showDialogs) {
                emitImageViewState(DialogAction.hideSizeDialog);
            }
            Debugger.i(TAG,
                    "resizeImage loop start width=" + width + " height=" + height
                            + " KBs=" + imageSizeJpegOrg / 1024 + " ");
            if (uiTunable.showDialogs) {
                // The dialog is shown for sizes above 1 MiB, but the loop threshold is 1.1 MiB. An
                // image between the two therefore shows the dialog and hides it again without any
                // scaling.
                if (imageSizeJpegOrg > max) {
                    emitImageViewState(DialogAction.showScalingDialog);
                }
            }
            int imageSizeJpeg = imageSizeJpegOrg;
            int count = 0;
            while (imageSizeJpeg > (max * 1.1) && count < 6) {
                if (scalingCancelled) {
                    break;
                }
                if (scalingCancelled && uiTunable.showDialogs) {
                    break;
                }
                // This is an extra shrink added on each retry: for count 0 to 5 it is 0, 0.05,
                // 0.1, 0.2, 0.3 and 0.4.
                double percentage = count < 2 ? count * 0.05 : (count - 1) * 0.1;
                // This equals max / imageSizeJpegOrg, and its square root is the side factor that
                // scales the area in that ratio. For example, a 4 MiB, 2000x1500 original gives
                // 0.25, then 0.5, so attempt 0 makes 1000x750 and attempt 1 makes 900x675. Every
                // attempt scales the original, not the previous result.
                double percentage2 = 1.0 - (imageSizeJpegOrg - max) / imageSizeJpegOrg;
                double percentage3 = Math.sqrt(percentage2);
                double destWidth = width * (percentage3 - percentage);
                double destHeight = height * (percentage3 - percentage);
                Debugger.v(TAG, "resizeImage loop before count=" + count
                        + " width=" + width
                        + " height=" + height
                        + " KBs=" + imageSizeJpeg / 1024
                        + " percentage=" + (percentage3 - percentage));
                // Late retries can drive the factor to zero or below, for example sqrt 0.3 with
                // count 4. Such attempts are skipped, but count still advances.
                if (destWidth > 0 && destHeight > 0) {
                    try {
                        // Frees the previous attempt's result before making a new one.
                        // createScaledBitmap may return the source itself, so the caller's bitmap
                        // is never recycled here.
                        if (resizedBitmap != null && !resizedBitmap.isRecycled() && !resizedBitmap.equals(bitmap)) {
                            resizedBitmap.recycle();
                        }
                        // a failed scale must not leave the recycled bitmap behind
                        resizedBitmap = null;
                        resizedBitmap = Bitmap.createScaledBitmap(bitmap, (int) destWidth, (int) destHeight, false);
                        // If this gives -1, the loop ends and the unmeasured resized bitmap is
                        // kept.
                        imageSizeJpeg = getJpegSize(resizedBitmap);
                        Debugger.v(TAG, "resizeImage loop after count=" + count
                                + " resized bitmap width=" + (resizedBitmap != null ? Integer.valueOf(resizedBitmap.getWidth()) : null)
                                + " resized bitmap height=" + (resizedBitmap != null ? Integer.valueOf(resizedBitmap.getHeight()) : null)
                                + " KBs=" + imageSizeJpeg / 1024
                                + "  percentage=" + (percentage3 - percentage));
                    } catch (Exception e) {
                        StackTraceElement[] ste = e.getStackTrace();
                        // After an exception resizedBitmap stays null and imageSizeJpeg is
                        // unchanged, so the next count retries. If no attempt succeeds, the
                        // original is returned.
                        Debugger.e(TAG, "resizeImage exception=" + e + " stacktrace=" + ste);
                    }
                }
                count++;
            }
            if (uiTunable.showDialogs) {
                NamedAction progressBarState = DialogAction.hideScalingDialog;
                if (scalingCancelled) {
                    progressBarState = DialogAction.imageCancel;
                }
                emitImageViewState(progressBarState);
                Debugger.i(TAG, "resizeImage imageViewState = " + progressBarState.name);
            }
            Debugger.i(TAG, "resizeImage :: FIN of image size"
                    + " KBs=" + imageSizeJpeg / 1024
                    + " count=" + count
                    + " resized bitmap width=" + (resizedBitmap != null ? Integer.valueOf(resizedBitmap.getWidth()) : null)
                    + " resized bitmap height=" + (resizedBitmap != null ? Integer.valueOf(resizedBitmap.getHeight()) : null)
                    + " scalingCancelled=" + scalingCancelled);
        } else {
            Debugger.i(TAG, "resizeImage null bitmap");
        }

        // After a cancel the method returns null and drops any scaled result. Otherwise it returns
        // the last scaled bitmap, which may still be above the threshold after six tries, or the
        // original when no scaling was needed or worked. A null input returns null.
        if (scalingCancelled) {
            return null;
        } else {
            return resizedBitmap != null ? resizedBitmap : bitmap;
        }
    }
}
