/*
 * Shows the nag_screen layout, whose buttons call cancel and buy. Cancel logs the press and closes
 * the screen; buy logs the press and opens a store details page through a market: URI without
 * closing this screen. Analytics sessions open in onStart and close in onStop.
 */
package com.MeltaBex.magnifyingglass_core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

public class NagScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.nag_screen);
	}
	
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurry_api));
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance().activityStop(this);
	  FlurryAgent.onEndSession(this);
	}
	
	public void cancel(View view)
	{
		EasyTracker.getTracker().sendEvent("ui_action", "button_press", "mag_screen_cancel", (long)2);
		FlurryAgent.logEvent("nag_screen_cancel");
		finish(); 
	}
	
	public void buy(View view)
	{
		EasyTracker.getTracker().sendEvent("ui_action", "button_press", "mag_screen_buy", (long)2);
		FlurryAgent.logEvent("nag_screen_buy");
		// The screen is not finished here, so returning from the store comes back to it.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.MeltaBex.magnifyingglassflashlightplus"));
		startActivity(i);
		
	}
}
