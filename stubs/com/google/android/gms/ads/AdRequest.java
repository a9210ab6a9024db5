// Stand-in for the ad SDK's request: it only keeps the test device that it names.
package com.google.android.gms.ads;

public class AdRequest {
	final String testDevice;

	private AdRequest(String testDevice) {
		this.testDevice = testDevice;
	}

	public static class Builder {
		private String testDevice;

		public Builder addTestDevice(String device) {
			// Keeps only the last device, unlike the SDK builder, which collects every device
			// added.
			testDevice = device;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(testDevice);
		}
	}
}
