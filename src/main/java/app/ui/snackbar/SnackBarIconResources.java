/*
 * Maps an integer level to a drawable resource and applies it to an ImageView as both its
 * background and its tag, so the applied resource can be read back from the tag later.
 */
package app.ui.snackbar;

import android.widget.ImageView;
import java.util.Map;
import kotlin.Pair;

public abstract class SnackBarIconResources {
	public static final Object levelIconMap;

	public static final Object stateIconMap;

	public static void setIconResource(ImageView currentView, int level) {
		Map<Integer, Integer> levelIconMap = (Map<Integer, Integer>) SnackBarIconResources.levelIconMap;
		Integer icon = levelIconMap.get(level);
		// Levels without an entry, anything outside 0 to 8, leave the view's current background
		// and tag untouched.
		if (icon != null) {
			currentView.setBackgroundResource(icon);
			currentView.setTag(icon);
		}
	}

	static {
		levelIconMap = kotlin.collections.MapsKt.mapOf(new Pair[] {
				new Pair<>(0, 2131231398),
				new Pair<>(1, 2131231396),
				new Pair<>(2, 2131231400),
				new Pair<>(3, 2131231395),
				new Pair<>(4, 2131231397),
				new Pair<>(5, 2131231401),
				new Pair<>(6, 2131231396),
				new Pair<>(7, 2131231400),
				new Pair<>(8, 2131231399)});
		stateIconMap = kotlin.collections.MapsKt.mapOf(new Pair[] {
				new Pair<>(1, 2131231398),
				new Pair<>(2, 2131231396)});
	}
}
