/*
 * Abstract base that forwards its int, root view and object unchanged to f_2.
 */
package app.binding;

import android.view.View;

import n0.f_2;

public abstract class FrameBaseBinding
extends f_2 {
    public FrameBaseBinding(int n, View view, Object object) {
        super(n, view, object);
    }
}
