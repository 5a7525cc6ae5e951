/*
 * Abstract binding that passes count, the root view and the component unchanged to n0.f_2.
 */
package app.binding;

import android.view.View;

public abstract class FabBaseBinding extends n0.f_2 {
    public FabBaseBinding(int count, View root, Object component) {
        super(count, root, component);
    }
}
