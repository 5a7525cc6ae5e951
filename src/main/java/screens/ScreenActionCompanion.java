package screens;

/**
 * Companion object of ScreenAction (ScreenAction.Companion). No caller uses a member of it.
 */
public final class ScreenActionCompanion {
}
