package testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Keeps the tests that share a JVM apart: a test whose app starts ACRA leaves ACRA's crash handler
 * as the JVM's default uncaught-exception handler, and ACRA ends the process. Robolectric resets the
 * Android state after each test but not this JVM-wide handler, so it is put back after each test.
 * An exception on a thread a finished test left running is then printed, not fatal to the others.
 */
public class UncaughtHandlerReset extends RunListener {
    private Thread.UncaughtExceptionHandler before;

    @Override
    public void testStarted(Description description) {
        before = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }
}
