package modules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The application module's coroutine scope lives as long as the process: a background job that
 * fails does not cancel it, and the app's other jobs still run in it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppModuleTest {

    @Test
    public void aFailedJobLeavesTheAppScopeRunning() throws Exception {
        AppModule module = new AppModule();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The failure goes to the threads' handler, as an uncaught job failure does in the app.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { });
        try {
            Job failed = BuildersKt.launch(module.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> {
                        throw new IllegalStateException("job failed");
                    });
            long deadline = System.currentTimeMillis() + 5000;
            while (!failed.isCompleted() && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
            assertTrue(failed.isCancelled());
            assertTrue(CoroutineScopeKt.isActive(module.appScope));

            CountDownLatch ran = new CountDownLatch(1);
            BuildersKt.launch(module.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> {
                        ran.countDown();
                        return kotlin.Unit.INSTANCE;
                    });
            assertTrue(ran.await(5, TimeUnit.SECONDS));
            assertFalse(failed.isActive());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
