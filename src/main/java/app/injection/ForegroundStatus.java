package app.injection;

/**
 * The app's lifecycle status as the lifecycle observer publishes it: Init, Foreground
 * (LifecycleState) or Background (BackgroundState). Collectors compare the value they receive
 * with the shared instances.
 */
public abstract class ForegroundStatus {
}
