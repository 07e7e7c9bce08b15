// Stand-in for Google Mobile Ads' AdView, which no reachable registry serves; the ad service
// itself is not rebuilt. It is a plain view that inflates from the layout and takes loadAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad server is reached: the banner keeps showing the layout's placeholder. */
	public void loadAd(AdRequest request) {
	}
}
