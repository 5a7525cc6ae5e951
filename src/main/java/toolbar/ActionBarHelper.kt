package toolbar

/** The part of a [ToolbarActivity]'s action bar a screen may adjust once it has handed over its toolbar. */
interface ActionBarHelper {
    /** Shows or hides the toolbar's title. */
    fun setTitleVisible(visible: Boolean)
}
