// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, served by no
// registry); the image cropper library's generated bindings implement it.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
