package optionsmenu

/** Collects an options menu item's id, title and visibility; OptionsMenuItem is built from it. */
class OptionsMenuItemBuilder {
    var visible: Boolean = false
    var itemId: Int = 0
    var titleId: Int = 0
}
