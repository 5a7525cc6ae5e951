// Stand-in for the data binding compiler's androidx.databinding.DataBinderMapperImpl (a
// MergedDataBinderMapper seeded with the app's mapper); the data binding runtime and its compiler
// are served by no registry. It asks each known mapper in turn, adding the mappers each one
// names as dependencies, once per class. The app's mapper is loaded by name, as
// MergedDataBinderMapper loads feature modules' mappers.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import n0.a_2;
import n0.f_2;

public class DataBinderMapperImpl extends a_2 {
    private final Set<Class<?>> existingMapperClasses = new HashSet<>();
    private final List<a_2> mappers = new CopyOnWriteArrayList<>();

    private static final String APP_MAPPER = "com.milalia.eptt.android.DataBinderMapperImpl";

    public DataBinderMapperImpl() {
        try {
            addMapper((a_2) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no data binder mapper " + APP_MAPPER, e);
        }
    }

    public final void addMapper(a_2 mapper) {
        synchronized (existingMapperClasses) {
            if (!existingMapperClasses.add(mapper.getClass())) {
                return;
            }
            mappers.add(mapper);
        }
        for (Object dependency : mapper.a()) {
            addMapper((a_2) dependency);
        }
    }

    @Override
    public List a() {
        return new ArrayList<>(mappers);
    }

    @Override
    public f_2 b(View view, int layoutId) {
        for (a_2 mapper : mappers) {
            f_2 binding = mapper.b(view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public f_2 c(View[] views, int layoutId) {
        for (a_2 mapper : mappers) {
            f_2 binding = mapper.c(views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
