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


public class DataBinderMapperImpl extends DataBinderMapper {
    private final Set<Class<?>> existingMapperClasses = new HashSet<>();
    private final List<DataBinderMapper> mappers = new CopyOnWriteArrayList<>();

    private static final String APP_MAPPER = "com.milalia.eptt.android.DataBinderMapperImpl";

    public DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no data binder mapper " + APP_MAPPER, e);
        }
    }

    public final void addMapper(DataBinderMapper mapper) {
        synchronized (existingMapperClasses) {
            if (!existingMapperClasses.add(mapper.getClass())) {
                return;
            }
            mappers.add(mapper);
        }
        for (Object dependency : mapper.a()) {
            addMapper((DataBinderMapper) dependency);
        }
    }

    @Override
    public List a() {
        return new ArrayList<>(mappers);
    }

    @Override
    public ViewDataBinding b(View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.b(view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding c(View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.c(views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
