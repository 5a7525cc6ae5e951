/*
 * Immutable holder whose constructor rejects a null context through Kotlin's parameter check.
 */
package app.core;

import android.content.Context;

/** Holds an android.content.Context. */
public final class PermissionContext {
  public final Context context;

  public PermissionContext(Context context) {
    super();
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
  }
}
