/*
 * Proxy handler that logs a warning naming the ErrorReporter method called and why the call is
 * ignored, then returns null.
 */
package streams;

import org.acra.ACRA;
import util.Utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ErrorReporterHandler implements InvocationHandler {

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        // The reason depends on whether the current process is ACRA's sender-service process.
        String reason = ACRA.isACRASenderServiceProcess() ? "in SenderService process"
                : "before ACRA#init (if you did call #init, check if your configuration is valid)";
        Utils.logWarn("ErrorReporter#" + method.getName() + " called " + reason + ". THIS CALL WILL BE IGNORED!");
        return null;
    }
}
