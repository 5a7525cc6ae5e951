/*
 * Supplies the image attachment adapter for a MessageComposeFragment. Each invoke builds a new
 * AttachmentAdapter from a reference to the fragment's imageAttachedCount(int) method, the
 * fragment's I0() value and its UI tunables.
 */
package com.milalia.eptt.android.fragment;

import callbacks.Producer;

import app.channellist.adapter.AttachmentAdapter;

public final class MessageComposeImagesAdapterFactory implements Producer {
    public final MessageComposeFragment fragment;

    public MessageComposeImagesAdapterFactory(MessageComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached here, so a caller that needs one shared adapter must keep the returned
        // object.
        return new AttachmentAdapter(
                new MessageComposeFragment$imagesAdapter$2$1(1, fragment, MessageComposeFragment.class,
                        "imageAttachedCount", "imageAttachedCount(I)V", 0),
                fragment.I0(),
                fragment.getUiTunables());
    }
}
