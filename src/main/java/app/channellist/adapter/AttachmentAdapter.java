/*
 * Shows a list of image Uris as thumbnails, each with its own detach control, and reports the
 * attachment count through a callback. onCreateViewHolder wraps each inflated row in a
 * SectionViewHolder that keeps this adapter as owner. onBindViewHolder reads the Uri at the
 * position through that owner, loads it into the row's image and wires the image and detach views
 * to ClickHandler instances. removeAt shrinks the list, notifies the RecyclerView and then calls
 * the count listener, so the listener sees the size left after the change.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.binding.ImagePairBindingBase;
import app.image.ImageLoader;
import app.telemetry.ViewUtils;
import app.tunables.UiTunables;
import app.ui.ClickHandler;

import com.milalia.eptt.android.fragment.MessageComposeFragment;

import java.util.ArrayList;

public final class AttachmentAdapter extends RecyclerView.Adapter {

    /**
     * Holds Uri values: onBindViewHolder casts each element to Uri, so any other element type
     * fails at bind time.
     */
    public ArrayList attachments;

    /**
     * Receives the attachment count boxed as an Integer.
     */
    public final kotlin.jvm.functions.Function1 countListener;

    public final Context context;

    public MessageComposeFragment fragment;

    public final UiTunables settings;

    /** The attached images (Kotlin readers name them images). */
    public final ArrayList getImages() {
        return attachments;
    }

    public final void setImages(ArrayList images) {
        this.attachments = images;
    }

    /** Reports the attachment count to the compose screen, as a removal does. */
    public final void onImageCountChanged(int count) {
        this.countListener.invoke(count);
    }

    /** The compose screen the attachments belong to (the click handler reads it as listener). */
    public final MessageComposeFragment getListener() {
        return fragment;
    }

    /** Sets the compose screen the attachments belong to. */
    public final void setListener(MessageComposeFragment listener) {
        this.fragment = listener;
    }

    public AttachmentAdapter(kotlin.jvm.functions.Function1 countListener, Context context, UiTunables settings) {
        this.countListener = countListener;
        this.context = context;
        this.settings = settings;
        this.attachments = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.attachments.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only SectionViewHolder rows.
        SectionViewHolder holder = (SectionViewHolder) viewHolder;
        Uri uri = (Uri) this.attachments.get(position);
        ImagePairBindingBase binding = holder.binding;
        ImageView attachImageToSend = binding.attachImageToSend;
        AttachmentAdapter owner = holder.owner;
        ImageLoader.load(uri, attachImageToSend, null, owner.context, 480, 320, false);
        // In read-only mode the detach view is hidden, and the click listeners below are still set
        // on both views.
        boolean readOnly = owner.settings.attachmentsReadOnly;
        View detachImage = binding.detachImage;
        if (readOnly) {
            ViewUtils.hide(detachImage);
        }
        // The image click carries the Uri and the detach click carries the holder, each under its
        // own ClickHandler code.
        View.OnClickListener clickHandler = new ClickHandler(owner, 4, uri);
        binding.attachImageToSend.setOnClickListener(clickHandler);
        detachImage.setOnClickListener(new ClickHandler(owner, 5, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        ImagePairBindingBase inflate = (ImagePairBindingBase) n0.f_2.L(inflater, 2131492965, group, false, null);
        return new SectionViewHolder(this, inflate);
    }

    /**
     * Out-of-range positions are ignored. A removal notifies the removed item and then reports the
     * remaining size: removing one of 3 reports 2.
     */
    public final void removeAt(int position) {
        if (position < 0 || position >= this.attachments.size()) {
            return;
        }
        this.attachments.remove(position);
        notifyItemRangeRemoved(position, 1);
        // Boxed because the Kotlin Function1 takes an Object argument.
        Integer count = this.attachments.size();
        this.countListener.invoke(count);
    }

}
