/*
 * Concrete WebViewToolbarBinding that takes its toolbar and WebView from the caller and keeps a
 * dirty flag under the instance lock. H clears the flag, K reports whether it is nonzero, and M
 * sets it to 2 before calling P.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

public final class WebPageBinding extends WebViewToolbarBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;

    public WebPageBinding(n0.b_2 component, View root, Toolbar toolbar, WebView webView) {
        super(component, root, toolbar, webView);
    }

    @Override
    public final void H() {

        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean K() {

        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return false;

    }

    @Override
    public final void M() {

        synchronized(this) {
            dirtyFlags = 2L;
        }

        P();

    }
    static {
        SparseIntArray ids = new SparseIntArray();
        idToIndex = ids;
        // Three layout view ids map to indices 1 to 3.
        ids.put(2131296373, 1);
        ids.put(2131297288, 2);
        ids.put(2131297395, 3);
    }
}
