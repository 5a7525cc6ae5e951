/*
 * Fills a MeasuredBounds for one navigation tab chosen by caseIndex: it sets presence from the
 * ViewPagerManager, the menu id, title and icon for that tab, and a position from a counter shared
 * across configurators. Running several in order numbers only the present tabs consecutively.
 */
package ui.menu

import com.milalia.eptt.android.R
import com.milalia.eptt.android.managers.ViewPagerManager
import kotlin.jvm.internal.Ref

class TabMenuItemConfigurator(
    val manager: ViewPagerManager,
    val unreadCounter: Ref.IntRef,
    val caseIndex: Int
) : (Any?) -> Unit {

    private fun process(arg: MeasuredBounds) {
        val enabled: Boolean
        // Cases 0, 3 and else test fragmentTypes keys, while cases 1 and 2 test tabTypes values;
        // any caseIndex outside 0 to 3 falls to the map tab.
        when (caseIndex) {
            0 -> {
                enabled = manager.fragmentTypes.containsKey(0)
                arg.enabled = enabled
                arg.left = R.id.nav_enterprise_contacts
                arg.top = R.string.managed_config_tab_settings_title_text
                arg.right = R.drawable.selector_settings_tab_icon
            }
            1 -> {
                enabled = manager.tabTypes.containsValue(6)
                arg.enabled = enabled
                arg.left = R.id.nav_contact
                arg.top = R.string.contacts
                arg.right = R.drawable.selector_icon_contacts
            }
            2 -> {
                enabled = manager.tabTypes.containsValue(7)
                arg.enabled = enabled
                arg.left = R.id.nav_nearby
                arg.top = R.string.recent
                arg.right = R.drawable.selector_recents_tab_icon
            }
            3 -> {
                enabled = manager.fragmentTypes.containsKey(2)
                arg.enabled = enabled
                arg.left = R.id.nav_message
                arg.top = R.string.news_tab_title
                arg.right = R.drawable.selector_news_tab_icon
            }
            else -> {
                enabled = manager.fragmentTypes.containsKey(3)
                arg.enabled = enabled
                arg.left = R.id.nav_map
                arg.top = R.string.map_location_fragment_title
                arg.right = R.drawable.selector_icon_location
            }
        }
        // Only present tabs take the next position
        with(arg) {
            // Post-increment: with the counter at 1, a present tab gets 1 and leaves 2 for the
            // next one; an absent tab still records 1 but leaves the counter unchanged.
            bottom = if (enabled) unreadCounter.element++ else unreadCounter.element
        }
    }

    override fun invoke(p: Any?) {
        process(p as MeasuredBounds)
    }
}
