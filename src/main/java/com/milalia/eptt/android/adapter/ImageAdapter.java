/*
 * Adapts a list of image URIs to a RecyclerView strip that starts with fixed icon tiles: an add
 * tile at position 0, a back-arrow tile at position 1 and, when showPlaceholder is set, a camera
 * tile at position 2, with image tiles after them. getItemCount, getItemViewType and
 * onBindViewHolder must agree on that layout, since binding turns an adapter position into an item
 * index by subtracting the tile count. Fixed tiles get their click routing once in
 * onCreateViewHolder, while image tiles get a new click handler and their selected state on every
 * bind, read from selectedPositions.
 */
package com.milalia.eptt.android.adapter;

import androidx.recyclerview.widget.RecyclerView;



import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.LifecycleRegistry;

import app.navigation.dpad.ClickHandler;

import com.bumptech.glide.Glide;
import com.milalia.eptt.android.R;

import app.binding.ImageBindingBase;
import app.binding.ImagePairBaseBinding;

import app.channellist.adapter.BaseViewHolder;
import app.channellist.adapter.ClickCallbackFunction;
import app.channellist.adapter.ClickableViewHolder;
import app.channellist.adapter.SimpleViewHolder;

import app.injection.TextHelpers;



import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.EmptyList;

public final class ImageAdapter extends RecyclerView.Adapter {
    public final Context context;

    public final Function1 onAddClick;

    public final Function0 onCameraClick;

    public final Function1 onCloseClick;
    /**
     * Starts empty, so the adapter first shows only the fixed tiles: two, or three with
     * showPlaceholder.
     */
    public List<Uri> items = kotlin.collections.CollectionsKt.emptyList();
    /**
     * Both flags are always true, so positions 0 and 1 are always fixed tiles and each adds one to
     * the count.
     */
    public final boolean showFooter = true;
    public final boolean showHeader = true;
    public final boolean showPlaceholder;
    /**
     * Holds adapter positions, not item indexes: onBindViewHolder looks up the raw position, so
     * with the placeholder the image at item 0 is selected by storing 3.
     */
    public HashSet<Integer> selectedPositions = new HashSet<>();

    public ImageAdapter(Context context, boolean showPlaceholder, Function1 consumer2, Function1<Integer, kotlin.Unit> consumer22, Function0 function0) {
        this.context = context;
        this.showPlaceholder = showPlaceholder;
        this.onCloseClick = consumer2;
        this.onAddClick = consumer22;
        this.onCameraClick = function0;
    }

    @Override
    public final int getItemCount() {
        // Example: three URIs with showPlaceholder give 3 + 1 + 1 + 1 = 6 rows; without it, 5.
        return ((List) this.items).size() + (this.showHeader ? 1 : 0) + (this.showFooter ? 1 : 0) + (this.showPlaceholder ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 1 is the add tile, 2 the back tile, 3 the camera tile and 4 an image; position 1 is
        // type 2 because showFooter is set.
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return this.showFooter ? 2 : this.showPlaceholder ? 3 : 4;
        }
        // Position 2 is the camera tile only with showPlaceholder; every later position, and
        // position 2 without it, is an image.
        return (i == 2 && this.showPlaceholder) ? 3 : 4;
    }

    /**
     * Binds an image tile: the tile click goes to the selection toggle, the select icon shows the
     * selection of this adapter position, and the image is loaded at 480x320 with Glide, bound to
     * the lifecycle that owns the view.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder messageViewHolder, final int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) messageViewHolder;
        // Example: position 3 with the placeholder gives i2 = 1 and i3 = 0, the first URI; without
        // it, position 2 maps to item 0.
        int i2 = i - (this.showFooter ? 1 : 0) - (this.showHeader ? 1 : 0);
        int i3 = i2 - (this.showPlaceholder ? 1 : 0);
        // Fixed tiles are SimpleViewHolders, so this cast yields null for them and their binding
        // is skipped.
        final ClickableViewHolder clickableViewHolder = baseViewHolder instanceof ClickableViewHolder ? (ClickableViewHolder) baseViewHolder : null;
        if (clickableViewHolder != null) {
            final ImageAdapterOnBindViewHolder1 onImageTileClick = new ImageAdapterOnBindViewHolder1(this);
            // i3 stays within items only while items matches the count last reported, so any
            // change to items needs a notify call.
            Uri uri = (Uri) ((List) this.items).get(i3);
            boolean contains = this.selectedPositions.contains(Integer.valueOf(i));
            Intrinsics.checkNotNullParameter(uri, "uri");
            // A new handler replaces the one from any earlier bind of this recycled holder.
            clickableViewHolder.clickHandler = onImageTileClick;
            ImagePairBaseBinding binding = clickableViewHolder.binding;
            // 0 and 8 are View.VISIBLE and View.GONE. The second image is the select icon.
            binding.secondImage.setVisibility(contains ? 0 : 8);
            ImageView imageView = binding.firstImage;
            // Resource URIs are keyed by the app version and the night mode by Glide's load(Uri).
            Glide.with(imageView).load(uri).override(480, 320).into(imageView);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder simpleViewHolder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Each fixed tile inflates the same icon layout and differs only in its icon and in the
        // index passed to ClickCallbackFunction: 0 for add, 1 for back, 2 for camera.
        if (i == 1) {
            int i2 = ImageBindingBase.CLASS_INIT;
            DataBinderMapperImpl dataBinderMapperImpl = n0.c_2.a;
            final ImageBindingBase imageBindingBase = (ImageBindingBase) n0.f_2.L(from, R.layout.camera_gallery_icon_view, viewGroup, false, null);
            Intrinsics.checkNotNullExpressionValue(imageBindingBase, "inflate(...)");
            final ClickCallbackFunction clickCallbackFunction = new ClickCallbackFunction(this, 0);
            View view = imageBindingBase.d;
            Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
            simpleViewHolder = new SimpleViewHolder(view);
            view.setOnClickListener(new ClickHandler(18, clickCallbackFunction));
            imageBindingBase.imageView.setImageResource(R.drawable.ic_add_white_24dp);
        } else if (i == 2) {
            int i3 = ImageBindingBase.CLASS_INIT;
            DataBinderMapperImpl dataBinderMapperImpl2 = n0.c_2.a;
            final ImageBindingBase imageBindingBase2 = (ImageBindingBase) n0.f_2.L(from, R.layout.camera_gallery_icon_view, viewGroup, false, null);
            Intrinsics.checkNotNullExpressionValue(imageBindingBase2, "inflate(...)");
            final ClickCallbackFunction clickCallbackFunction2 = new ClickCallbackFunction(this, 1);
            View view2 = imageBindingBase2.d;
            Intrinsics.checkNotNullExpressionValue(view2, "getRoot(...)");
            simpleViewHolder = new SimpleViewHolder(view2);
            view2.setOnClickListener(new ClickHandler(19, clickCallbackFunction2));
            imageBindingBase2.imageView.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        } else if (i != 3) {
            if (i == 4) {
                final ImagePairBaseBinding imagePairBaseBinding = (ImagePairBaseBinding) n0.f_2.L(from, R.layout.image_view, viewGroup, false, null);
                Intrinsics.checkNotNullExpressionValue(imagePairBaseBinding, "inflate(...)");
                return new ClickableViewHolder(imagePairBaseBinding);
            }
            // Any type outside 1 to 4 is rejected with an IllegalStateException naming the type.
            throw new IllegalStateException(TextHelpers.concatInt(i, "Unknown viewType "));
        } else {
            int i4 = ImageBindingBase.CLASS_INIT;
            DataBinderMapperImpl dataBinderMapperImpl3 = n0.c_2.a;
            final ImageBindingBase imageBindingBase3 = (ImageBindingBase) n0.f_2.L(from, R.layout.camera_gallery_icon_view, viewGroup, false, null);
            Intrinsics.checkNotNullExpressionValue(imageBindingBase3, "inflate(...)");
            final ClickCallbackFunction clickCallbackFunction3 = new ClickCallbackFunction(this, 2);
            View view3 = imageBindingBase3.d;
            Intrinsics.checkNotNullExpressionValue(view3, "getRoot(...)");
            simpleViewHolder = new SimpleViewHolder(view3);
            view3.setOnClickListener(new ClickHandler(21, clickCallbackFunction3));
            imageBindingBase3.imageView.setImageResource(R.drawable.ic_camera_white_24dp);
        }
        return simpleViewHolder;
    }
}
