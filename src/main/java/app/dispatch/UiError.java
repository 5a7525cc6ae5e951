package app.dispatch;

/**
 * An error for the user, as the D-pad screens show it: SdkError carries an error code of the
 * service, GroupPresenceError a string resource and the group's name. (The callers name this
 * base streams.AudioLog, which is the log-helper class; the error base is a class of its own.)
 * Only those two kinds exist: once both compile, this can be made sealed so that a Kotlin when
 * over it needs no else branch.
 */
public abstract class UiError {
}
