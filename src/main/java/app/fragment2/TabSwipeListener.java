/*
 * Turns touch events on a tab view into tab slides, keeping the last horizontal screen position in
 * the shared LandscapeManager so later events measure from it. A press highlights the view and a
 * lift or cancel restores white. A lift, or a large enough move, calls LandscapeManager.slideTabs
 * with the current x.
 */
package app.fragment2;

import android.view.MotionEvent;
import android.view.View;

import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.android.R;

/**
 * Touch listener that slides the tabs when the user drags horizontally.
 */

public final class TabSwipeListener implements View.OnTouchListener {
    /**
     * Holds lastX, which every handled event rewrites except small moves.
     */
    public final LandscapeManager swipeState;
    public final TabFragment tabFragment;
    public TabSwipeListener(LandscapeManager swipeState, TabFragment tabFragment) {
        this.swipeState = swipeState;
        this.tabFragment = tabFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        Debugger.i("LM", "onTouch lastX=" + this.swipeState.lastX + " rawX=" + e.getRawX() + " e=" + e);
        switch(e.getActionMasked()){
            // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel.
            case 0:
                this.swipeState.lastX = e.getRawX();
                v.setBackgroundColor(tabFragment.getResources().getColor(2131100493, null));
                break;
            case 1:
                this.swipeState.lastX = e.getRawX();
                v.setBackgroundColor(tabFragment.getResources().getColor(R.color.white, null));
                LandscapeManager.slideTabs(this.tabFragment, e.getRawX());
                break;
            case 2:
                // Only slide once the finger moved more than 50px away from the last position.
                if ((e.getRawX() <= this.swipeState.lastX || e.getRawX() - this.swipeState.lastX <= (float)50) && (e.getRawX() >= this.swipeState.lastX || this.swipeState.lastX - e.getRawX() <= (float)50)) {
                    // With lastX 100, a rawX of 140 or 60 is within 50 and is swallowed without
                    // updating lastX; a rawX of 160 slides and becomes the new lastX.
                    return true;
                }
                this.swipeState.lastX = e.getRawX();
                LandscapeManager.slideTabs(this.tabFragment, e.getRawX());
                break;
            case 3:
                this.swipeState.lastX = e.getRawX();
                v.setBackgroundColor(tabFragment.getResources().getColor(R.color.white, null));
                break;
        }
        // Every event is consumed, including ignored small moves.
        return true;
    }
}
