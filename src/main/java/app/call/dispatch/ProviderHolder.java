/*
 * Holds two MetadataRegistry instances built once at construction, one from a ProxyFactory and one
 * from a DbOptions used as a MetadataConverter, each given 4.
 */
package app.call.dispatch;

import app.talnedor.adapter.MetadataRegistry;
import app.metadata.ProxyFactory;
import app.ui.shape.DbOptions;

public final class ProviderHolder implements Supplier {

    public final MetadataRegistry firstProvider;
    public final MetadataRegistry secondProvider;

    public ProviderHolder() {
        firstProvider = new MetadataRegistry(new ProxyFactory(4));
        secondProvider = new MetadataRegistry((MetadataConverter) new DbOptions(4));
    }
}
