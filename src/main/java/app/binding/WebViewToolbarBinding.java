/*
 * Base binding that holds a Toolbar and a WebView as final fields, set once in the constructor,
 * which passes 0, the root and the component to n0.f_2.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

public abstract class WebViewToolbarBinding extends n0.f_2 {
    public static final int NUM_VIEWS;
    public final Toolbar toolbar;
    public final WebView webView;



    public WebViewToolbarBinding(n0.b_2 component, View root, Toolbar toolbar, WebView webView) {
        super(0, root, component);


        this.toolbar = toolbar;
        this.webView = webView;
    }
    static {
        NUM_VIEWS = 0;
    }
}
