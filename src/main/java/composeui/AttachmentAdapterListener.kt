package composeui

/**
 * What the compose screen is to its attachment strip (the selected images shown before sending).
 * The strip reports its image count through its own callback, so this declares no members.
 */
interface AttachmentAdapterListener
