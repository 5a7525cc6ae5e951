/*
 * A shared FlowCollector that logs each element of a received List with its position, at verbose
 * level under the ESNG tag, then returns kotlin.Unit.INSTANCE. Each item is cast to
 * NavBackStackEntry for the log line, so a list holding anything else fails with
 * ClassCastException. It keeps no fields, so one instance serves every collection.
 */
package app.dpad.navigation;

import kotlin.collections.CollectionsKt;

import com.milalia.eptt.jcommon.Debugger;

import java.util.Iterator;
import java.util.List;

public final class VisibleEntriesLogger implements kotlinx.coroutines.flow.FlowCollector {

    public static final VisibleEntriesLogger INSTANCE = new VisibleEntriesLogger();
    @Override public final Object emit(Object entries, kotlin.coroutines.Continuation continuation) {

        Iterator iterator = ((List)entries).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // nextIndex is taken before the overflow check, so index itself is what gets tested
            // and logged.
            int nextIndex = index + 1;
            // The index goes negative only after int overflow; then CollectionsKt.L() runs and, if it
            // returns, throw null raises NullPointerException.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Debugger.v("ESNG", "navController.visibleEntries[" + index + "] " + (androidx.navigation.NavBackStackEntry) item);
            index = nextIndex;
        }

        return kotlin.Unit.INSTANCE;
    }
}
