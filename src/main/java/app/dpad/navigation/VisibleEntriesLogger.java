package app.dpad.navigation;

import K6.i_2;

import com.milalia.eptt.jcommon.Debugger;

import java.util.Iterator;
import java.util.List;

public final class VisibleEntriesLogger implements j7.c_2 {

    public static final VisibleEntriesLogger INSTANCE = new VisibleEntriesLogger();
    @Override public final Object emit(Object entries, M6.b_2 continuation) {

        Iterator iterator = ((List)entries).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            // The index goes negative only after int overflow; then i_2.L() runs and, if it
            // returns, throw null raises NullPointerException.
            if (index < 0) {
                i_2.L();
                throw null;
            }
            Debugger.v("ESNG", "navController.visibleEntries[" + index + "] " + (androidx.navigation.b_2) item);
            index = nextIndex;
        }

        return J6.d_2.a;
    }
}
