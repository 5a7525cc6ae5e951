package app.ui

/**
 * A screen that takes the images the image picker hands back (the compose screen: the picker looks
 * for one among its parent fragment and its activity, and gives the selection to it).
 */
interface ComposeTarget
