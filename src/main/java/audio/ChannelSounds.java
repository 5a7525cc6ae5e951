package audio;

/**
 * The channel announcement sound files in the service's "channel-sounds" folder
 * (AudioController.playChannelSound): each is named filesPrefix-groupId-hash, where the hash is
 * that of the group's description, or of its name for group types 0, 1 and 6 or an empty
 * description. ESChatManager empties the folder when the configuration is deleted.
 */
public final class ChannelSounds {
    public static final String filesPrefix = "channel";

    private ChannelSounds() {
    }
}
