package notification;

/**
 * The notification LED indicator the service notification holds (ServiceNotificationReal.led).
 * No caller reads or drives it through any member yet.
 */
public final class LedIndicator {
}
