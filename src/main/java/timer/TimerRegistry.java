package timer;

import com.milalia.eptt.core.platform.PlatformService;

/** The service's pending timers, asked whether a timer is scheduled. */
public interface TimerRegistry {
    boolean contains(PlatformService timer);
}
