/*
 * A Binder carrying a final reference to one ESChatService for clients that bind to it.
 */
package com.milalia.eptt.android.service;

import android.os.Binder;

/**
 * Wraps ESChatService instance
 */
public final class ChatServiceBinder extends Binder {
	public final ESChatService service;
	
	public ChatServiceBinder(ESChatService service) {
		this.service = service;
	}
}
