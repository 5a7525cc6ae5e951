package dpadcompose

/**
 * A D-pad compose screen as a listener of the image saver: ImageSaver.listeners holds it, and the
 * saver's callbacks are run against it (ImageSaveAction saves or shares an image on it,
 * ActionDispatcher kind 1 hands it the saved image's uri to share).
 */
interface ActScope
