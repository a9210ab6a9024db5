// Stand-in for the ad SDK's boot receiver: it logs the section it would schedule its notification ad for.
package com.gmigilqvqbpsmmfsum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AdBootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context ctx, Intent intent) {
		Log.i("AdBootReceiver", "schedule notification ad for section "
				+ intent.getStringExtra("LEADBOLT_SECTION_ID"));
	}
}
