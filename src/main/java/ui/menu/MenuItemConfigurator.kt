/*
 * Function object that configures a menu entry in one of two modes fixed by its constructor: the
 * ViewPagerManager form fills a MeasuredBounds from whether fragment type 4 is present, with the
 * flag picking title and icon; the list form sets a MenuItem2's id and title and enables it only
 * with a binder, capability 3 and a false flag.
 */
package ui.menu

import app.core.CommonUseCase
import com.milalia.eptt.android.R
import com.milalia.eptt.android.managers.ViewPagerManager
import app.menu.MenuItem2
import kotlin.jvm.internal.Ref

class MenuItemConfigurator : (Any?) -> Unit {
	val kind: Int
	val enabled: Boolean
	val source: Any
	val state: Any

	constructor(source: ViewPagerManager, enabled: Boolean, state: Ref.IntRef) {
		kind = 0
		this.source = source
		this.enabled = enabled
		this.state = state
	}

	constructor(source: ArrayList<*>, state: CommonUseCase, enabled: Boolean) {
		kind = 1
		this.source = source
		this.state = state
		this.enabled = enabled
	}

	private fun process(arg: MeasuredBounds) {
		val contained = (source as ViewPagerManager).fragmentTypes.containsKey(4)
		arg.enabled = contained
		arg.left = R.id.nav_mfb
		arg.top = if (enabled) 2131886810 else 2131887222
		arg.right = if (enabled) R.drawable.selector_tasks_tab_icon else R.drawable.selector_tasks_tab_icon_enabled
		// A present entry takes the shared counter and advances it: with element 2 it gets 2 and
		// leaves 3, while an absent one reads 2 without consuming it.
		arg.bottom = if (contained) (state as Ref.IntRef).element++ else (state as Ref.IntRef).element
	}

	private fun process(arg: MenuItem2) {
		with(arg) {
			id = 2131297033
			titleRes = if ((source as ArrayList<*>).isNotEmpty()) R.string.name_txt else R.string.brand_txt
		}
		val capable = CommonUseCase.getBinder() != null && (state as CommonUseCase).hasCapability(3)
		arg.enabled = capable && !enabled
	}

	/**
	 * kind picks the cast, so passing the other argument type throws ClassCastException.
	 */
	override operator fun invoke(p: Any?) {
		if (kind != 0) {
			process(p as MenuItem2)
		} else {
			process(p as MeasuredBounds)
		}
	}
}
