/*
 * Activity-result contract that turns a Uri input into the intent built by PickContract, adding
 * only a non-null check on the input.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;

import app.contracts.PickContract;
import android.content.Context;

public final class ImagePickContract extends PickContract {
    @Override // app.contracts.PickContract
    public final Intent createPickIntent(Context activityHost, Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "input");
        return super.createPickIntent(activityHost, uri);
    }

    @Override
    public final Intent createIntent(Context activityHost, Object obj) {
        return createPickIntent(activityHost, (Uri) obj);
    }

    public ImagePickContract(int i) {
        super(i);
    }
}
