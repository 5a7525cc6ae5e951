/*
 * A contract for turning one resource into another under the given load options.
 */
package app.util2;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface Transformer {
  public abstract Resource transform(Resource i, Options options);
}
