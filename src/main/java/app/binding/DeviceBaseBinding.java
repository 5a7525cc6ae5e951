/*
 * Abstract base with no fields of its own; its constructor passes the count, root view and
 * component straight to f_2.
 */
package app.binding;

import android.view.View;

import n0.f_2;

public abstract class DeviceBaseBinding extends f_2  {

	public DeviceBaseBinding(int localFieldCount, View root, Object bindingComponent) {
		super(localFieldCount, root, bindingComponent);
	}
}
