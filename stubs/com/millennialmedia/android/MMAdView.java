/*
 * Stand-in for the Millennial Media SDK's banner view. Ad services are not rebuilt: the view shows
 * its place as a plain grey box, its settings go nowhere, and getAd() asks no service.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class MMAdView extends View {
	public MMAdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setApid(String apid) {
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setWidth(int width) {
	}

	public void setHeight(int height) {
	}

	public void getAd() {
	}
}
