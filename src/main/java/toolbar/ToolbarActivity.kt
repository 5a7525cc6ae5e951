package toolbar

import androidx.appcompat.widget.Toolbar

/** An activity that takes a screen's toolbar as its own (EmailSupportFragment hands it its toolbar). */
interface ToolbarActivity {
    fun setToolbar(toolbar: Toolbar)

    /** The helper for the toolbar set last with [setToolbar]; null while the activity has none. */
    fun getActionBarHelper(): ActionBarHelper?
}
