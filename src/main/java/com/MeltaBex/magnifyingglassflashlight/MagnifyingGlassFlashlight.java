/*
 * Limited edition of the magnifier. Zoom is capped at 3, a check for a related package runs at
 * startup, and reaching max zoom opens the upgrade nag screen on some of the hits.
 */
package com.MeltaBex.magnifyingglassflashlight;

import android.content.Intent;
import android.os.Bundle;

import com.MeltaBex.CommonBinocularsHelper.OtherAppChecker;
import com.MeltaBex.magnifyingglass_core.MagnifyingGlass;
import com.MeltaBex.magnifyingglass_core.NagScreenActivity;
import com.MeltaBex.magnifyingglass_core.NagScreenLoader;

public class MagnifyingGlassFlashlight extends MagnifyingGlass
{

	@Override
	protected void CreateView() {
		super.CreateView();
		// Set after the base view is built, so this cap is the one in force.
		maxZoom = 3;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OtherAppChecker.otherExist(this, "com.MeltaBex.magnifyingglassflashlightplus", "Magnifying Glass Flashlight", "Magnifying Glass Flashlight Plus", "free");
	}


	@Override
	protected void reachMaxZoom() {
		super.reachMaxZoom();
		// The screen opens when the shared counter is a multiple of 3: counts 0, 1, 2, 3 open it
		// on the first and fourth hits.
		if ((NagScreenLoader.does%3) == 0)
		{
			// Show the upgrade nag screen every third time the max zoom is reached
			Intent intent = new Intent(this, NagScreenActivity.class);
			startActivity(intent);
		}
		NagScreenLoader.does++;
	}
}
