/*
 * Adds a fixed section-ID extra to each received intent, then passes it on to the inherited
 * AdBootReceiver handling.
 */
package com.lorrono.adds;

import android.content.Context;
import android.content.Intent;

import com.gmigilqvqbpsmmfsum.AdBootReceiver;

public class BootReceiver extends AdBootReceiver {
	@Override
	public void onReceive(Context ctx, Intent intent) {
		intent.putExtra("LEADBOLT_SECTION_ID", "LEADBOLT_NOTIFICATION_ID");
		super.onReceive(ctx, intent);
	}
}
