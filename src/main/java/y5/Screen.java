package y5;

/**
 * The call screen the PTT activity shows (PttActivityViewModel.screen): the call in progress
 * (CallScreen) or, once it ended, the call that just ended (CallEndedScreen).
 */
public abstract class Screen {
}
