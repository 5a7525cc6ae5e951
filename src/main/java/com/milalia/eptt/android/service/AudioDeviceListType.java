package com.milalia.eptt.android.service;

import com.milalia.eptt.android.common.AudioDevice;

import java.util.ArrayList;

/**
 * Subclassing with a concrete argument keeps ArrayList<AudioDevice> readable at runtime through
 * getGenericSuperclass.
 */
class AudioDeviceListType extends y3.a_2<ArrayList<AudioDevice>> {

	public AudioDeviceListType() {
		super();
	}

}
