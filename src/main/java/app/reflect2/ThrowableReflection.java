/*
 * Looks up the public Throwable.addSuppressed method that takes exactly one Throwable, once at
 * class initialisation, and keeps it in addSuppressedMethod.
 */
package app.reflect2;

import kotlin.jvm.internal.Intrinsics;


import java.lang.reflect.Method;

public abstract class ThrowableReflection {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        Method method = null;
        int i = 0;
        while (true) {
            if (i >= methods.length) {
                break;
            }
            Method method2 = methods[i];
            if (Intrinsics.areEqual(method2.getName(), "addSuppressed")) {
                Class[] parameterTypes = method2.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // Only an overload with exactly one parameter of type Throwable matches, and the
                // first match ends the scan.
                if (Intrinsics.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                    method = method2;
                    break;
                }
            }
            i++;
        }
        // This stays null when no matching method exists, so callers must check it before
        // invoking.
        addSuppressedMethod = method;
        for (Method method3 : methods) {
            if (Intrinsics.areEqual(method3.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
