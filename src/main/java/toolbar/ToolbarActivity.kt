package toolbar

import androidx.appcompat.widget.Toolbar

/** An activity that takes a screen's toolbar as its own (EmailSupportFragment hands it its toolbar). */
interface ToolbarActivity {
    fun setToolbar(toolbar: Toolbar)
}
