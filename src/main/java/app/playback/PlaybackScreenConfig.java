/*
 * Builds one ActionGroup for the Playback screen when constructed: an ActionGroupBuilder gets the
 * screen id and a single ScreenConfigLambda(5), and its collected actions and id form
 * playbackConfig.
 */
package app.playback;

import actions.ActionGroup;
import actions.ActionGroupBuilder;
import app.dispatch.ScreenConfigLambda;
import com.milalia.eptt.android.navigation.ESChatScreen;

public final class PlaybackScreenConfig {
    public final ActionGroup playbackConfig;

    public PlaybackScreenConfig() {
        ActionGroupBuilder builder = new ActionGroupBuilder();
        builder.screenId = ESChatScreen.Playback.getId();
        builder.action(new ScreenConfigLambda(5));
        this.playbackConfig = new ActionGroup(builder.actions, builder.screenId);
    }
}
