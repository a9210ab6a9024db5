// Stand-in for the ad SDK's controller: it logs what it is asked to do and shows no ad.
package com.gmigilqvqbpsmmfsum;

import android.app.Activity;
import android.util.Log;

public class AdController {
	private final String sectionId;

	public AdController(Activity activity, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadAd() {
		Log.i("AdController", "load ad for section " + sectionId);
	}

	public void destroyAd() {
		Log.i("AdController", "destroy ad for section " + sectionId);
	}
}
