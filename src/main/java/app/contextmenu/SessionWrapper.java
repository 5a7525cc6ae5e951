/*
 * Holds a CommonUseCase, rejecting a null argument at construction through Kotlin's parameter null
 * check.
 */
package app.contextmenu;

import kotlin.jvm.internal.Intrinsics;
import app.core.CommonUseCase;

public final class SessionWrapper {
    public final CommonUseCase session;

    public SessionWrapper(CommonUseCase commonUsc) {
        Intrinsics.checkNotNullParameter(commonUsc, "commonUsc");
        this.session = commonUsc;
    }
}
