/*
 * Each get returns or builds a value from source according to kind. Kinds 2 and default read
 * another ProviderFactory's source field directly, bypassing its get, so they rely on that factory
 * holding the application or the map.
 */
package di;

import android.content.Context;

import app.dispatch.Dispatcher;
import app.viewmodel.MapViewModelFactory;

import com.milalia.eptt.android.PttAppBase;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Provides one of several values, chosen by {@code kind}.
 */
public final class ProviderFactory implements Provider
{
    public final int kind;
    public final Object source;

    public ProviderFactory(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * The map is wrapped, not copied, so later changes to the passed LinkedHashMap still show
     * through.
     */
    public ProviderFactory(LinkedHashMap source) {
        kind = 1;
        this.source = Collections.unmodifiableMap(source);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return (PttAppBase)source;
            case 1:
                return (Map)source;
            case 2: {
                Context app = (PttAppBase) ((ProviderFactory)source).source;
                Context context = app.getApplicationContext();
                return context;
            }
            case 3:
                // Kind 3 and the default kind create a new object on every call; no instance is
                // kept here.
                return new Dispatcher();
            default:
                return new MapViewModelFactory((Map) ((ProviderFactory)source).source);
        }
    }

    /**
     * Fixes kind 2, which takes the application from app's source.
     */
    public ProviderFactory(modules.AppModule module, ProviderFactory app) {
        kind = 2;
        this.source = app;
    }
}
