/* Stand-in for the Millennial Media SDK's entry point: only the id for the ad view. */
package com.millennialmedia.android;

public class MMSDK {
	private static final int DEFAULT_AD_ID = 1;

	public static int getDefaultAdId() {
		return DEFAULT_AD_ID;
	}
}
