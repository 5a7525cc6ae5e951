/*
 * Holds one audio path row's binding and its adapter, using the binding's constraintRoot as the
 * item view.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import app.binding.ConstraintImageBinding;

public final class ListItemHolder extends RecyclerView.ViewHolder {

    public final AudioPathAdapter adapter;

    public final ConstraintImageBinding binding;

    /**
     * Starts at -1 rather than at a real position.
     */
    public int position;

    public ListItemHolder(AudioPathAdapter adapter, ConstraintImageBinding constraintImageBinding) {
        super(constraintImageBinding.constraintRoot);
        this.adapter = adapter;
        this.binding = constraintImageBinding;
        this.position = -1;
    }

}
