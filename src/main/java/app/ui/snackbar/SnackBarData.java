/*
 * Holds the inputs for a snack bar: an optional error code, a session state, an extra string, an
 * optional isConnected callback and a mutable snack bar type. Two convenience constructors feed a
 * main one that uses a bit mask to decide whether isConnected is kept. Equality and hashing cover
 * all five fields.
 */
package app.ui.snackbar;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.util.SnackBarUtil.SnackBarType;

import app.injection.TextHelpers;

import kotlin.jvm.functions.Function0;

public final class SnackBarData {
    public final Integer error;
    public final Function0 isConnected;
    public final String extra;
    /**
     * The only mutable field. It takes part in equals and hashCode, so changing it while the
     * object sits in a hash-based collection leaves the object filed under its old hash.
     */
    public SnackBarType snackBarType;
    public final int sessionState;

    /**
     * Bit 8 in n drops the given isConnected and stores null; other bits are ignored. Example: n =
     * 8 stores null, and n = 0 keeps the callback. snackBarType always starts as
     * NoneSnackBarType.none.
     */
    public SnackBarData(final Integer error, final int sessionState, final String extra, final Function0 isConnected, final int n) {
        final NoneSnackBarType snackBarType = NoneSnackBarType.none;
        // extra must be non-null; the snackBarType check tests the constant just read, not an
        // argument.
        Intrinsics.checkNotNullParameter(extra, "extra");
        Intrinsics.checkNotNullParameter(snackBarType, "snackBarType");
        final Function0 isConnected2 = (n & 8) != 0 ? null : isConnected;
        this.error = error;
        this.sessionState = sessionState;
        this.extra = extra;
        this.isConnected = isConnected2;
        this.snackBarType = snackBarType;
    }

    /** The form the snackbar code builds without a connection check. */
    public SnackBarData(final Integer error, final int sessionState, final String extra) {
        this(error, sessionState, extra, null, 8);
    }

    /** The form the snackbar code builds with a connection check. */
    public SnackBarData(final Integer error, final int sessionState, final String extra, final Function0 isConnected) {
        this(error, sessionState, extra, isConnected, 0);
    }

    @Override // equals(Ljava/lang/Object;)Z
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof SnackBarData)) {
            return false;
        }
        final SnackBarData snackBarData = (SnackBarData) o;
        if (!Intrinsics.areEqual(this.error, snackBarData.error)) {
            return false;
        }
        if (this.sessionState != snackBarData.sessionState) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extra, snackBarData.extra)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isConnected, snackBarData.isConnected)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.snackBarType, snackBarData.snackBarType)) {
            return false;
        }
        return true;
    }

    @Override // hashCode()I
    public final int hashCode() {
        final Integer error = this.error;
        final int n = (error != null ? error.hashCode() : 0) * 31;
        final int n2 = TextHelpers.hashStepInt(this.sessionState, n, 31);
        final int n3 = (this.extra.hashCode() + n2) * 31;
        final Function0 isConnected = this.isConnected;
        // Each field is folded in with multiplier 31, with nulls counting as 0. sessionState goes
        // through TextHelpers.hashStepInt, and snackBarType's hash is added last.
        return this.snackBarType.hashCode() + ((n3 + (isConnected != null ? isConnected.hashCode() : 0)) * 31);
    }

    @Override // toString()Ljava/lang/String;
    public final String toString() {
        final Integer error = this.error;
        final int sessionState = this.sessionState;
        final String extra = this.extra;
        final Function0 isConnected = this.isConnected;
        final SnackBarType snackBarType = this.snackBarType;
        final StringBuilder sb = new StringBuilder("SnackBarData(error=");
        sb.append(error);
        sb.append(", sessionState=");
        sb.append(sessionState);
        sb.append(", extra=");
        sb.append(extra);
        sb.append(", isConnected=");
        sb.append(isConnected);
        sb.append(", snackBarType=");
        sb.append(snackBarType);
        sb.append(")");
        return sb.toString();
    }
}
