/*
 * Library code that R8 inlined into ImageAdapter.onBindViewHolder, moved here out of the app
 * class unchanged: Glide's RequestManagerRetriever.get(View) (the request manager of the fragment
 * or activity that owns the view) and RequestBuilder.load(Uri) with its android.resource theme and
 * AppVersionSignature key. ImageAdapter.onBindViewHolder now calls Glide.with(view).load(uri)
 * instead. Nothing constructs this class; the file is left out of the build.
 */
package com.milalia.eptt.android.adapter;

import androidx.recyclerview.widget.RecyclerView;

import L1.i_2;
import S1.g;
import androidx.fragment.app.e_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.j_2;
import w0.y_2;
import w1.d_2;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleRegistry;

import app.binding.ImagePairBaseBinding;
import app.channellist.adapter.BaseViewHolder;
import app.channellist.adapter.ClickableViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the list state that one bind needs and binds an image tile: it maps the adapter position
 * to an item, shows the selection mark, picks a request manager for the tile's view and starts
 * loading the uri into it.
 */
final class ImageAdapterLibraryParts {
    /**
     * Header and footer are both fixed true, so every item index is at least two below its adapter
     * position.
     */
    public final boolean showFooter = true;
    public final boolean showHeader = true;
    /**
     * When set, one more leading row is skipped before the items start.
     */
    public boolean showPlaceholder;
    public List<Uri> items;
    /**
     * Holds adapter positions, not item indexes, because the bind tests it with i.
     */
    public HashSet<Integer> selectedPositions = new HashSet<>();

    public final void onBindViewHolder(RecyclerView.ViewHolder messageViewHolder, final int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) messageViewHolder;
        // Example: with header, footer and no placeholder, position 5 gives i2 = 3 and i3 = 3;
        // with the placeholder it gives i3 = 2. An index outside items makes get throw.
        int i2 = i - (this.showFooter ? 1 : 0) - (this.showHeader ? 1 : 0);
        int i3 = i2 - (this.showPlaceholder ? 1 : 0);
        // Rows that are not clickable tiles fall through, and nothing is bound for them.
        final ClickableViewHolder clickableViewHolder = baseViewHolder instanceof ClickableViewHolder ? (ClickableViewHolder) baseViewHolder : null;
        if (clickableViewHolder != null) {
            final ImageAdapter$onBindViewHolder$1 imageAdapter$onBindViewHolder$1 = new ImageAdapter$onBindViewHolder$1(2, this, ImageAdapter.class, "onImageTileClick", "onImageTileClick(Landroid/view/View;I)V", 0);
            Uri uri = (Uri) ((List) this.items).get(i3);
            boolean contains = this.selectedPositions.contains(Integer.valueOf(i));
            // Throws when the list holds a null uri, before the holder is changed.
            Intrinsics.checkNotNullParameter(uri, "uri");
            clickableViewHolder.onTileClick = imageAdapter$onBindViewHolder$1;
            ImagePairBaseBinding binding = clickableViewHolder.binding;
            // 0 is View.VISIBLE and 8 is View.GONE, so the select mark shows only for a selected
            // position.
            binding.ivSelect.setVisibility(contains ? 0 : 8);
            ImageView imageView = binding.firstImage;

            // Picks the request manager bound to the lifecycle that owns the view
            i_2 retriever = com.bumptech.glide.b_2.b(imageView.getContext());
            j_2 requestManager;
            // Off the main thread no fragment or activity lookup is tried; the manager comes from
            // the application context.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                requestManager = retriever.c(imageView.getContext().getApplicationContext());
            } else {
                g.c("Unable to obtain a request manager for a view without a Context", imageView.getContext());
                // When the context leads to no activity, or to one that is not a y_2, the
                // application context is used as well.
                Activity activity = i_2.a(imageView.getContext());
                if (activity == null) {
                    requestManager = retriever.c(imageView.getContext().getApplicationContext());
                } else if (activity instanceof y_2) {
                    y_2 fragmentActivity = (y_2) activity;
                    D.b_2 viewFragments = retriever.b;
                    // The map is cleared before it is filled from the activity's fragments and
                    // again after the walk, so no views stay in it between binds.
                    viewFragments.clear();
                    i_2.b(fragmentActivity.F().c.t(), viewFragments);
                    View content = fragmentActivity.findViewById(android.R.id.content);
                    androidx.fragment.app.b_2 fragment = null;
                    // Walks from the image view up through its parents toward the content view,
                    // and stops at the first view that maps to a fragment or where a parent is not
                    // a View.
                    for (View current = imageView; !current.equals(content); current = (View) current.getParent()) {
                        fragment = (androidx.fragment.app.b_2) viewFragments.getOrDefault(current, null);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    viewFragments.clear();
                    // A fragment that owns the view gets a manager built from its context,
                    // lifecycle registry, fragment manager and visibility flag; without one, the
                    // activity's manager is used.
                    if (fragment != null) {
                        g.c("You cannot start a load on a fragment before it is attached or after it is destroyed",
                                fragment.R());
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            requestManager = retriever.c(fragment.R().getApplicationContext());
                        } else {
                            e_2 fragmentManager = fragment.Q();
                            Context fragmentContext = fragment.R();
                            com.bumptech.glide.b_2 glide = com.bumptech.glide.b_2.a(fragmentContext.getApplicationContext());
                            LifecycleRegistry registry = fragment.S;
                            boolean visible = fragment.g0();
                            requestManager = retriever.d.s(fragmentContext, glide, registry, fragmentManager, visible);
                        }
                    } else {
                        requestManager = retriever.d(fragmentActivity);
                    }
                } else {
                    requestManager = retriever.c(imageView.getContext().getApplicationContext());
                }
            }
            h_2 requestBuilder = new h_2(requestManager.a, requestManager, Drawable.class, requestManager.b);
            O1.a_2 request = requestBuilder.C(uri);
            // Resource URIs are keyed by the app version and the night mode
            if ("android.resource".equals(uri.getScheme())) {
                Context builderContext = requestBuilder.u;
                h_2 themed = (h_2) request.r(builderContext.getTheme());
                String packageName = builderContext.getPackageName();
                ConcurrentHashMap signatures = R1.b_2.a;
                d_2 signature = (d_2) signatures.get(packageName);
                // Signatures are cached per package in a concurrent map, so the package lookup
                // runs only when no entry exists yet.
                if (signature == null) {
                    PackageInfo info = null;
                    try {
                        info = builderContext.getPackageManager().getPackageInfo(builderContext.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("AppVersionSignature", "Cannot resolve info for" + builderContext.getPackageName(), e);
                    }
                    // Without package info the key falls back to a random UUID; once it is stored
                    // in the map, later binds reuse it.
                    String version = info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
                    R1.d_2 newSignature = new R1.d_2(version);
                    // putIfAbsent returns any value another thread stored first; only when it
                    // returns null does the new signature win.
                    signature = (d_2) signatures.putIfAbsent(packageName, newSignature);
                    if (signature == null) {
                        signature = newSignature;
                    }
                }
                // 0x30 is the night-mode mask of uiMode, so the same resource gets different keys
                // in day and in night mode.
                int nightMode = builderContext.getResources().getConfiguration().uiMode & 0x30;
                request = (h_2) themed.p(new R1.a_2(nightMode, signature));
            }
            ((h_2) request.j(480, 320)).B(imageView);
        }
    }
}
