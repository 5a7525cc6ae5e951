/*
 * Gson type token for ArrayList<AudioDevice>, so deserialised lists keep their AudioDevice element
 * type.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.common.AudioDevice;

import java.util.ArrayList;

class AudioDeviceListType extends com.google.gson.reflect.TypeToken<ArrayList<AudioDevice>> {

	public AudioDeviceListType() {
		super();
	}

}
