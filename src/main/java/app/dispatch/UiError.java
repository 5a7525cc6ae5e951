package app.dispatch;

/**
 * An error for the user, as the D-pad screens show it: SdkError carries an error code of the
 * service, GroupPresenceError a string resource and the group's name. (The callers name this
 * base streams.AudioLog, which is the log-helper class; the error base is a class of its own.)
 * Only those two kinds exist, so it is sealed: a Kotlin when over it needs no else branch.
 */
public abstract sealed class UiError permits GroupPresenceError, SdkError {
}
