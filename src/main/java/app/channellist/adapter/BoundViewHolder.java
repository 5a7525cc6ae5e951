/*
 * Wraps a ConstraintTextBinding for a RecyclerView row, handing the binding's d to the ViewHolder
 * base constructor.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import app.binding.ConstraintTextBinding;

public final class BoundViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintTextBinding binding;

    public BoundViewHolder(ConstraintTextBinding binding){
        super(binding.d);
        this.binding = binding;
    }
}
