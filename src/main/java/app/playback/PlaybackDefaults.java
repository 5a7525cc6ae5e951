/*
 * Holds one shared static BufferPool, built with argument 3 when the class loads.
 */
package app.playback;

import com.milalia.eptt.core.common.BufferPool;

public abstract class PlaybackDefaults {


   public static final BufferPool defaultConfig = new BufferPool(3);

}
