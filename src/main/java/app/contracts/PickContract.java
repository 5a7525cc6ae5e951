package app.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * The take-picture contract that ImagePickContract builds on (ImagePickerFragment's camera
 * launcher): the input is the Uri the camera app writes the picture to, and the result is whether
 * a picture was saved (RESULT_OK). kind is the variant number the subclass is built with.
 */
public abstract class PickContract extends ActivityResultContract<Object, Boolean> {
    public final int kind;

    public PickContract(int kind) {
        this.kind = kind;
    }

    /** The camera capture intent that writes the picture to uri. */
    public Intent createPickIntent(Context context, Uri uri) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    @Override
    public final Boolean parseResult(int resultCode, Intent intent) {
        return Boolean.valueOf(resultCode == Activity.RESULT_OK);
    }
}
