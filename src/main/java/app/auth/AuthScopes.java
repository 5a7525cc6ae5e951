/*
 * Holds a shared ViewUtils built with 2, and builds profile and email Scope objects once, when the
 * class loads.
 */
package app.auth;

import app.telemetry.ViewUtils;

import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {

    public static final ViewUtils scope = new ViewUtils(2);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }

}
