/*
 * Sends a boot-completed broadcast through the Robolectric application so that it reaches the
 * receiver declared in the manifest. It then checks the first line that receiver logged under the
 * AdBootReceiver tag.
 */
package com.lorrono.adds;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

	@Test
	public void bootBroadcastReachesBootReceiverFromTheManifest() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Delivery is queued on the main looper, so without this idle the log stays empty and
		// get(0) throws.
		ShadowLooper.idleMainLooper();
		assertEquals("schedule notification ad for section LEADBOLT_NOTIFICATION_ID",
				ShadowLog.getLogsForTag("AdBootReceiver").get(0).msg);
	}
}
