/*
 * Empty callbacks for the ring, call and dial screens finishing; subclasses override only the ones
 * they need.
 */
package com.vellabex.phone;

import vellabex.api.call.FvlCall;

public abstract class PhoneScreenListener {
	public void onRingScreenFinish(FvlCall call) {

	}

	public void onCallScreenFinish() {

	}

	public void onDialScreenFinish(FvlCall call) {

	}
}
