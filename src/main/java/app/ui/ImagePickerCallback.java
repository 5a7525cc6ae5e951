/*
 * Handles the activity results of the image picker fragment. Kind 0 receives the gallery selection
 * list and any other kind receives the camera capture boolean. Accepted images go as a list to the
 * fragment's listener, cast to MessageComposeFragment. Both paths end by dismissing the fragment.
 * The camera path reads currentPhotoUri, which must be set on the fragment before the capture is
 * launched. With some device profiles, a reported failure is checked against the stored file's
 * size.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.milalia.eptt.android.fragment.ImagePickerFragment;
import com.milalia.eptt.android.fragment.MessageComposeFragment;
import com.milalia.eptt.jcommon.Debugger;

import collections.CollectionUtils;
import app.injection.TextHelpers;
import fragmentlib.FragmentActivity;
import logging.LogHelper;
import messages.Toasts;
import result.ActivityResultCallback;

import java.util.List;

/** Gallery ({@code kind} 0) and camera results of {@link ImagePickerFragment}. */
public final class ImagePickerCallback implements ActivityResultCallback {
    public final int kind;
    public final ImagePickerFragment fragment;

    public ImagePickerCallback(ImagePickerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        switch (kind) {
            case 0:
                {
                    List list = (List) o;
                    ImagePickerFragment fragment = this.fragment;
                    // A null list counts as a cancel and shows a toast. An empty list is neither
                    // processed nor toasted; it only leads to the dismiss.
                    if (list != null) {
                        if (!list.isEmpty()) {
                            LogHelper.logCount(list.size(), "process gallery image count=$", "IPF");
                            ImagePickerListener listener = fragment.listener;
                            if (listener != null) {
                                ((MessageComposeFragment) listener).processImages(list);
                            }
                        }
                    } else {
                        Debugger.i("IPF", "cancel gallery image");
                        // The toast needs both a context and an activity; without either, only the
                        // log line remains.
                        if (fragment.getContext() != null) {
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                String text = fragment.getString(2131886711);
                                Toasts.show(activity, text, 0);
                            }
                        }
                    }
                    fragment.dismiss();
                    return;
                }
            default:
                {
                    // The result is unboxed from a Boolean that tells whether the capture
                    // succeeded.
                    boolean success = (Boolean) o;
                    TextHelpers.logBoolean("cameraLauncher takePicture result=", "IPF", success);
                    ImagePickerFragment fragment = this.fragment;
                    Debugger.s("IPF", "cameraLauncher takePicture uri=" + fragment.currentPhotoUri);
                    if (success) {
                        // The media scanner is asked to index the photo's file path. A missing
                        // context, a null Uri or a scan exception is only logged, and processing
                        // still continues below.
                        Context context = fragment.getContext();
                        if (context != null) {
                            try {
                                Uri photoUri = fragment.currentPhotoUri;
                                if (photoUri != null) {
                                    MediaScannerConnection.scanFile(context, new String[]{photoUri.getPath()}, null, null);
                                } else {
                                    Debugger.w("IPF", "notifyGallery currentPhoto uri is null");
                                }
                            } catch (Exception e) {
                                Debugger.w("IPF", "notifyGallery galley exception " + e.getMessage());
                            }
                        } else {
                            Debugger.w("IPF", "notifyGallery context null");
                        }
                        // The Uri is read again after the scan step; if it is null, the image is
                        // skipped without a log line.
                        Uri photoUri = fragment.currentPhotoUri;
                        if (photoUri != null) {
                            Debugger.i("IPF", "process camera image");
                            ImagePickerListener listener = fragment.listener;
                            if (listener != null) {
                                List list = CollectionUtils.listOf(photoUri);
                                ((MessageComposeFragment) listener).processImages(list);
                            }
                        }
                    } else if (fragment.currentPhotoUri != null
                            && (fragment.getDeviceProfile().cameraUriMode || fragment.getDeviceProfile().legacyCameraUriMode)) {
                        // This branch is reached when the capture reported false, a photo Uri
                        // exists and either camera Uri mode is set in the device profile. The Uri
                        // is then queried through the content resolver instead of relying on the
                        // result.
                        Uri photoUri = fragment.currentPhotoUri;
                        if (photoUri != null) {
                            Debugger.i("IPF", "process URI camera image");
                            Context context = fragment.requireContext();
                            // The projection asks only for the _size column of the photo Uri.
                            String[] projection = {"_size"};
                            Cursor cursor = context.getContentResolver().query(photoUri, projection, null, null, null);
                            // The image only counts as taken when the provider reports a size.
                            boolean valid = false;
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    String size = cursor.getString(cursor.getColumnIndex("_size"));
                                    LogHelper.logText("isSonimImageValid size=", size, "ImOp");
                                    // The size must be non-null and longer than one character. For
                                    // example "0" fails while "12" passes.
                                    if (size != null && size.length() > 1) {
                                        valid = true;
                                    }
                                }
                                // The cursor is closed after the first row is read, or when there
                                // is no row.
                                cursor.close();
                            }
                            if (valid) {
                                ImagePickerListener listener = fragment.listener;
                                if (listener != null) {
                                    List list = CollectionUtils.listOf(photoUri);
                                    ((MessageComposeFragment) listener).processImages(list);
                                }
                            }
                        }
                    } else {
                        // A failure with no photo Uri, or with neither mode set, is treated as a
                        // cancel and only logged.
                        Debugger.i("IPF", "cancel camera image");
                    }
                    // The dismiss runs after each of the three camera outcomes.
                    fragment.dismiss();
                    return;
                }
        }
    }
}
