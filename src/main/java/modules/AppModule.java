package modules;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The application module of the graph: what the application provides that no constructor makes.
 * The application builds one when it starts and hands it to AppComponent.
 */
public final class AppModule {

    /**
     * The application's coroutine scope: lives as long as the process, one failed job does not
     * cancel the others.
     */
    public final CoroutineScope appScope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
}
