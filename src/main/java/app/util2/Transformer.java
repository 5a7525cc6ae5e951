package app.util2;

import w1.g;

import y1.t_2;

/**
 * An implementation may return the given resource itself, so callers must use the result.
 */
public interface Transformer {
  public abstract t_2 transform(t_2 i, g options);
}
