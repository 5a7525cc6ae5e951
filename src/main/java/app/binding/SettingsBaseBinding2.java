/*
 * Abstract binding for a settings panel: one image, a seek bar, five buttons and a
 * NestedScrollView. Subclasses pass these views to the constructor, which stores them in final
 * fields after giving 0, the root and the component to f_2. The static inflate method creates an
 * instance from the map_configuration_frag layout through f_2.L and casts the result to this type.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.widget.NestedScrollView;

import n0.b_2;
import n0.f_2;

public abstract class SettingsBaseBinding2 extends f_2  {

	/**
	 * Set in the static block rather than inline, so it is read at run time rather than inlined by
	 * javac.
	 */
	public static final int ZERO;
	public final ImageView imgAboutStart;
	public final SeekBar mSeekBar;
	public final Button btnDiscoverDevices;
	public final Button btnLookupDevice;
	public final Button btnRegisterDevice;
	public final Button btnRegisterService;
	public final Button btnStartMediaPlayer;
	public final NestedScrollView settingsScrollView;

	static {
		ZERO = 0;
	}

	public SettingsBaseBinding2(b_2 bindingComponent, View root, 
		ImageView imgAboutStart,
		SeekBar seekbar,
		Button btnDiscoverDevices,
		Button btnLookupDevice,
		Button btnRegisterDevice,
		Button btnRegisterService,
		Button btnStartMediaPlayer,
		NestedScrollView settingsScrollView) {
		// The seekbar parameter is stored as mSeekBar; the other views keep their parameter names
		// as field names.
		super(0, root, bindingComponent);
		this.imgAboutStart = imgAboutStart;
		this.mSeekBar = seekbar;
		this.btnDiscoverDevices = btnDiscoverDevices;
		this.btnLookupDevice = btnLookupDevice;
		this.btnRegisterDevice = btnRegisterDevice;
		this.btnRegisterService = btnRegisterService;
		this.btnStartMediaPlayer = btnStartMediaPlayer;
		this.settingsScrollView = settingsScrollView;
	}

	/** Inflates the map_configuration_frag layout and binds its views. */
	public static SettingsBaseBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		// attachToRoot is forwarded as given and the final argument is null. A result of another
		// type fails at the cast with ClassCastException.
		return (SettingsBaseBinding2) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.map_configuration_frag, root, attachToRoot, null);
	}
}
