/*
 * Holds seven shared BufferPool instances built with the arguments 17 through 23, one per
 * constant. Each is created once when the class is first initialised, and the abstract class
 * declares no other members.
 */
package app.core;

import com.milalia.eptt.core.common.BufferPool;

public abstract class RequestCodes {
  public static final BufferPool REQUEST_CODE_17 = new BufferPool(17);

  public static final BufferPool REQUEST_CODE_18 = new BufferPool(18);

  public static final BufferPool REQUEST_CODE_19 = new BufferPool(19);

  public static final BufferPool REQUEST_CODE_20 = new BufferPool(20);

  public static final BufferPool REQUEST_CODE_21 = new BufferPool(21);

  public static final BufferPool REQUEST_CODE_22 = new BufferPool(22);

  public static final BufferPool REQUEST_CODE_23 = new BufferPool(23);
}
