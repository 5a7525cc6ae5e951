package optionsmenu

/** One item of a screen's options menu: its menu id, its title's string resource and whether it shows. */
class OptionsMenuItem(val itemId: Int, val titleId: Int, val visible: Boolean)
