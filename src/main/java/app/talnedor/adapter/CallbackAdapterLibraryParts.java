/*
 * Library code that R8 merged into CallbackAdapter as further "kinds" of it, moved here out of the
 * app class: Glide's ModelLoaderFactory, DefaultImageHeaderParser.Reader and stream Encoder
 * (c, d, e, f, h, t), libphonenumber's regex matcher (matchesPhoneNumber and the kind 3/4/default
 * constructor), Material's SwipeDismissBehavior accessibility action (b), the AppBarLayout /
 * BottomSheetDialog / CoordinatorLayout window-insets listeners (onApplyWindowInsets kinds 6, 10)
 * and ProfileInstaller's diagnostics callback (a, m). Nothing in the app reaches them (the
 * libraries run their own code); the file is left out of the build.
 */
package app.talnedor.adapter;

import C1.C_2;
import com.bumptech.glide.load.model.ModelLoader;
import C1.t_2;
import android.content.Context;
import android.util.Log;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.core.view.WindowInsetsCompat.Impl;
import androidx.core.view.WindowInsetsCompat;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.i18n.phonenumbers.Phonemetadata$PhoneNumberDesc;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * One object plays many callback roles, chosen by the final kind field and the shared target
 * object that each method casts to the type it needs. It matches phone numbers against cached
 * regexes, logs ProfileInstaller results, and performs a swipe-dismiss accessibility action. It
 * also picks a Glide model loader, reads and skips bytes from a wrapped InputStream, copies a
 * stream to a file through a pooled buffer, and dispatches window insets to an app bar, a bottom
 * sheet dialog or a coordinator layout. A method called on an adapter whose target has another
 * type fails with ClassCastException, so the constructor's kind must match the role in use.
 */
final class CallbackAdapterLibraryParts {
    public final int kind;
    public Object target;

    /**
     * An empty pattern returns false at once. Otherwise the RegexCache in target compiles the
     * pattern, lookingAt requires a match at the start of str, and only then matches requires the
     * whole of str to match; for pattern \d{3} against 1234, lookingAt succeeds on 123 but matches
     * fails, giving false.
     */
    public boolean matchesPhoneNumber(CharSequence str, Phonemetadata$PhoneNumberDesc targetDesc) {
        String pattern = targetDesc.b;
        if (pattern.length() == 0) {
            return false;
        } else {
            Matcher matcher = ((com.google.i18n.phonenumbers.internal.RegexCache) target).getPatternForRegex(pattern).matcher(str);
            return matcher.lookingAt() ? matcher.matches() : false;
        }
    }

    @Override
    public void a(int resultCode, Serializable ex) {
        // Codes without a case, such as 0, 9, negatives or 12 and above, keep the empty message
        // and are logged at debug level.
        String resultMessage = "";

        switch (resultCode) {
            case 1:
                resultMessage = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultMessage = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultMessage = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultMessage = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultMessage = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultMessage = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultMessage = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultMessage = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                resultMessage = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultMessage = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }

        // Only codes 6, 7 and 8 log at error level, with ex cast to Throwable, so for those codes
        // ex must be a Throwable or null.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultMessage, (Throwable) ex);
        } else {
            Log.d("ProfileInstaller", resultMessage);
        }

        // Every code, known or not, is stored on the receiver after logging.
        ProfileInstallReceiver receiver = (ProfileInstallReceiver) target;
        receiver.setResultCode(resultCode);
    }

    @Override
    public boolean b(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        if (behavior.canSwipeDismissView(view)) {
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            boolean isRtl = view.getLayoutDirection() == 1;
            int swipeDirection = behavior.e;
            // With width 300, swipeDirection 0 in an RTL layout gives offset -300, and
            // swipeDirection 0 in LTR gives +300; a value other than 0 or 1 never flips.
            boolean shouldFlip = (swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl);
            int offset = shouldFlip ? -view.getWidth() : view.getWidth();
            // The view jumps off by its full width and turns fully transparent at once, with no
            // animation.
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0f);
            com.google.android.material.behavior.SwipeDismissBehavior.OnDismissListener listener = behavior.b;
            // A null listener still lets the action report success.
            if (listener != null) {
                listener.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public ModelLoader c(com.bumptech.glide.load.model.MultiModelLoaderFactory factory) {
        // Only kind decides the loader; kind 3 passes 1 and its C_2 target, and any other kind
        // hands over its target cast to CallbackAdapter.
        switch (kind) {
            case 3: {
                return new C1.c_2(1, (C_2) target);
            }

            default: {
                return new D1.a_2((CallbackAdapter) target);
            }
        }
    }

    @Override
    public long d(long length) throws IOException {
        // Negative lengths skip nothing and return 0; a length of 0 also returns 0 because the
        // loop never runs.
        if (length < 0) {
            return 0;
        }
        long countSkipped = length;
        while (countSkipped > 0) {
            InputStream wrapped = (InputStream) target;
            // skip may return 0 before the end, so one read() probes: -1 returns the count so far,
            // and anything else counts as one skipped byte. For length 10 with skips of 4, then 0
            // plus a byte read, then 5, the result is 10.
            long skipResult = wrapped.skip(countSkipped);
            if (skipResult > 0) {
                countSkipped -= skipResult;
            } else if (wrapped.read() == -1) {
                long bytesSkipped = length - countSkipped;
                return bytesSkipped;
            } else {
                --countSkipped;
            }
        }
        long bytesSkipped = length - countSkipped;
        return bytesSkipped;
    }

    @Override
    public int e(byte[] buffer, int byteCount) throws IOException {
        int bytesRead = 0;
        int lastBytesRead = 0;

        // Each read asks only for the space left in buffer, starting at offset 0. The assignment
        // in the condition keeps the last result for the end-of-stream check below.
        while (bytesRead < byteCount && (lastBytesRead = ((InputStream) target).read(buffer, bytesRead, byteCount - bytesRead)) != -1) {
            bytesRead += lastBytesRead;
        }

        // The method throws only if nothing was read and the stream ended. A partial read returns
        // its count, so byteCount 8 with reads of 5 then -1 returns 5, and byteCount 0 returns 0.
        if (bytesRead == 0 && lastBytesRead == -1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        } else {
            return bytesRead;
        }
    }

    @Override
    public short f() throws IOException {
        // read() yields 0 to 255 or -1, so the short holds an unsigned byte.
        int value = ((InputStream) target).read();
        if (value == -1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        } else {
            return (short) value;
        }
    }

    @Override
    public int h() throws IOException {
        // Java evaluates the left f() first, so the first byte is the high one: 0x12 then 0x34
        // give 0x1234, which is 4660. A stream end on either read throws.
        return (this.f() << 8) | this.f();
    }

    @Override
    public void m() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Every branch returns insets unchanged. Kind 6 drives an AppBarLayout, kind 10 a com.google.android.material.bottomsheet.BottomSheetDialog and
     * any other kind a CoordinatorLayout.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (this.kind) {
            case 6: {
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                WindowInsetsCompat appliedInsets;
                // Without fitsSystemWindows, null is stored, so a later switch back to real insets
                // still counts as a change.
                if (appBarLayout.getFitsSystemWindows()) {
                    appliedInsets = insets;
                } else {
                    appliedInsets = null;
                }
                // Objects.equals accepts null on either side. Identical repeated dispatches skip
                // the redraw flag and the relayout.
                if (!Objects.equals(appBarLayout.g_2, appliedInsets)) {
                    appBarLayout.g_2 = appliedInsets;
                    // Drawing is enabled only when v is non-null and the top inset is positive.
                    appBarLayout.setWillNotDraw(!((appBarLayout.v != null) && (appBarLayout.getTopInset() > 0)));
                    appBarLayout.requestLayout();
                }
                break;
            }
            case 10: {
                com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog) this.target;
                com.google.android.material.bottomsheet.BottomSheetDialog.EdgeToEdgeCallback previousCallback = bottomSheetDialog.n;
                // The old callback leaves the list in X before it is replaced, so a dispatch never
                // leaves two of them registered.
                if (previousCallback != null) {
                    bottomSheetDialog.f.X.remove(previousCallback);
                }
                bottomSheetDialog.n = new com.google.android.material.bottomsheet.BottomSheetDialog.EdgeToEdgeCallback(bottomSheetDialog.i, insets);
                // e receives the dialog's window before the callback joins the list.
                bottomSheetDialog.n.e(bottomSheetDialog.getWindow());
                BottomSheetBehavior behavior = bottomSheetDialog.f;
                com.google.android.material.bottomsheet.BottomSheetDialog.EdgeToEdgeCallback callback = bottomSheetDialog.n;
                ArrayList callbacks = behavior.X;
                // The contains check keeps the list free of duplicates.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
                break;
            }
            default: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                // This uses the same change guard as kind 6: equal insets skip all work, including
                // requestLayout.
                if (!Objects.equals(coordinatorLayout.n, insets)) {
                    coordinatorLayout.n = insets;
                    // o is true when d() is positive, and the layout skips drawing only when o is
                    // false and there is no background.
                    coordinatorLayout.o = insets.d() > 0;
                    coordinatorLayout.setWillNotDraw(!coordinatorLayout.o && coordinatorLayout.getBackground() == null);
                    Impl insetsImpl = insets.a;
                    // When m() is already true, no child is offered the insets.
                    if (!insetsImpl.m()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i2 = 0; i2 < childCount; i2++) {
                            View child = coordinatorLayout.getChildAt(i2);
                            // A child that fits system windows hands the insets to its behavior,
                            // and the loop stops once a behavior consumes them.
                            CoordinatorLayout.Behavior behavior = ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) child.getLayoutParams()).a;
                            if (child.getFitsSystemWindows() && behavior != null) {
                                // The behavior's result replaces insets, and the method returns
                                // that value from this branch.
                                insets = behavior.onApplyWindowInsets(coordinatorLayout, child, insets);
                                insetsImpl = insets.a;
                            }
                            if (child.getFitsSystemWindows() && ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) child.getLayoutParams()).a != null
                                    && insetsImpl.m()) {
                                break;
                            }
                        }
                    }
                    // A change always ends in a relayout, even when the child loop was skipped.
                    coordinatorLayout.requestLayout();
                }
                break;
            }
        }
        return insets;
    }

    @Override
    public boolean t(Object data, File file, com.bumptech.glide.load.Options options) {
        InputStream inputStream = (InputStream) data;
        com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool = (com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) this.target;
        // The 64 KiB buffer is borrowed from the ArrayPool in target, and finally returns it on
        // both success and failure.
        byte[] bytes_arr = (byte[]) arrayPool.get(65536, byte[].class);
        boolean retval = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            while (true) {
                // Writing only len bytes keeps a short final read from copying stale buffer
                // contents.
                int len = inputStream.read(bytes_arr);
                if (len == -1) {
                    break;
                }
                fos.write(bytes_arr, 0, len);
            }
            // Closing inside try lets a close failure yield false. The second close in finally
            // ignores its own error.
            fos.close();
            retval = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so the failure is logged only when that tag is loggable at
            // debug.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
            // An IOException from opening, reading, writing or closing gives false. Other
            // exceptions propagate after the buffer is returned.
            retval = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            arrayPool.put(bytes_arr);
        }

        return retval;
    }

    /**
     * The Context constructor: its target is built as (context, 0, false), the shape of a
     * horizontal, unreversed androidx LinearLayoutManager, not of the app's CallDetailViewModel
     * (built by the DI graph from use cases). Nothing in the app calls it, and its kind 0 is the
     * contact sync queue's TransactionListener role, whose target is a ContactSyncQueue.
     */
    public CallbackAdapter(Context context) {
        this.kind = 0;
        this.target = new CallDetailViewModel(context,
                0, false);
    }

    /**
     * Kind 7 wraps a kind 4 adapter, kind 3 gets a C_2, kind 4 a C1.p_2, and every other kind the
     * com.google.i18n.phonenumbers.internal.RegexCache that matchesPhoneNumber casts to.
     */
    public CallbackAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7: {
                // The inner adapter runs this constructor with 4, so its own target is a C1.p_2
                // built with 500L.
                this.target = new CallbackAdapter(4);
                break;
            }

            case 3: {
                this.target = new C_2(7);
                break;
            }

            case 4: {
                this.target = new C1.p_2(500L);
                break;
            }
            default: {
                // Any kind other than 3, 4 and 7, including 0 and negatives, gets a RegexCache
                // here.
                this.target = new com.google.i18n.phonenumbers.internal.RegexCache();
                break;
            }
        }
    }
}
