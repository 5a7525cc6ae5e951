/*
 * Holds a row's ImagePairBindingBase together with the AttachmentAdapter that owns it, passing the
 * binding's d to the ViewHolder base.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import app.binding.ImagePairBindingBase;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final ImagePairBindingBase binding;

    public final AttachmentAdapter owner;

    public SectionViewHolder(AttachmentAdapter contactListener, ImagePairBindingBase binding) {
        super(binding.d);
        this.owner = contactListener;
        this.binding = binding;
    }
}
