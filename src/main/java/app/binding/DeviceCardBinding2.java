/*
 * Abstract card binding holding a CardView plus two nested bindings, a TitleBaseBinding body and a
 * DeviceBaseBinding header. Unlike the other bases here, it passes 2 rather than 0 as f_2's first
 * argument.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

import n0.b_2;
import n0.f_2;

public abstract class DeviceCardBinding2 extends f_2  {

	public final TitleBaseBinding deviceBody;
	public final CardView cardView;
	public final DeviceBaseBinding deviceHeader;

	public DeviceCardBinding2(b_2 bindingComponent, View root, 
		TitleBaseBinding deviceBody,
		CardView cardView,
		DeviceBaseBinding deviceHeader) {
		super(2, root, bindingComponent);
		this.deviceBody = deviceBody;
		this.cardView = cardView;
		this.deviceHeader = deviceHeader;
	}
}
