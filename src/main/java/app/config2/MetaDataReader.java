/*
 * Reads boolean flags from the application's manifest meta-data through the package manager, using
 * the context given at construction.
 */
package app.config2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.milalia.eptt.jcommon.Debugger;

public final class MetaDataReader {
    public final Context context;

    public MetaDataReader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Returns false when the key is absent and on any failure, such as a null meta-data bundle or
     * a failed package lookup, because every exception is swallowed. The result is logged in both
     * cases.
     */
    public final boolean getMetaDataBoolean(String parameter) {
        boolean result = false;
        try {
            ApplicationInfo info = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 128);
            Intrinsics.checkNotNullExpressionValue(info, "getApplicationInfo(...)");
            result = info.metaData.getBoolean(parameter, false);
        } catch (Exception ignored) {
        }

        Debugger.i("MD", "getMetaDataBoolean: " + parameter + ": " + result);
        return result;
    }
}
