/*
 * Row holder that keeps its data binding and installs one click listener on the binding's view
 * when built.
 */
package app.channellist.adapter;

import android.view.View;

import app.binding.ImagePairBaseBinding;
import app.navigation.dpad.ClickHandler;

import kotlin.jvm.functions.Function2;

public final class ClickableViewHolder extends BaseViewHolder {

    public final ImagePairBaseBinding binding;
    /**
     * Starts null; the constructor never assigns it.
     */
    public Function2 clickHandler;

    public ClickableViewHolder(final ImagePairBaseBinding binding) {
        super(binding.d);

        final View root = binding.d;

        this.binding = binding;

        root.setOnClickListener(new ClickHandler(20, this));
    }
}
