/*
 * Turns the MagnifyingGlass camera activity into the magnifier screen: the zoom fields are seeded
 * at 2 before the base onCreate, then the torch button, zoom label and focus view are bound, and
 * the flash state saved in onSaveInstanceState is restored, defaulting to on. The zoom buttons go
 * through zoom(), which starts a timed transition from currentZoom toward the new target Zoom and
 * refreshes the label. torch() toggles the camera flash and swaps its icon. Subclasses supply the
 * eventZoom and eventTorch hooks, and the 2x, 3x, 4x and torch buttons also call showAdIfNeed.
 */
package com.MeltaBex.magnifying.core;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.MeltaBex.magnifyingglass_core.MagnifyingGlass;

public abstract class MagnifyingActivity extends MagnifyingGlass {

    private ImageView torch;
    private TextView zoomLevel;
    private ImageView focus;
    
    /** shutter sound */
    protected MediaPlayer sShutter;

    private String nameDir = "Magnify";
    private String preName = "magnify_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    
        // These are set before super.onCreate, so any base-class setup run inside that call
        // already sees 2 as the start, minimum and transition origin.
        DEFAULTZOOM = 2;
        Zoom = 2;
        currentZoom = 2;
        minZoom = 2;
        transition_started_zoom = 2;

        super.onCreate(savedInstanceState);

        // These lookups follow super.onCreate, the only call here that can have set the content
        // view; before that, findViewById returns null.
        torch = findViewById(R.id.bFlash);
        zoomLevel = findViewById(R.id.tZoomLevel);

        zoomLevel.setTextColor(Color.WHITE);

        // The torch button is hidden on devices that report no camera flash.
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            torch.setVisibility(View.VISIBLE);
        } else {
            torch.setVisibility(View.GONE);
        }

        focus = findViewById(R.id.focus);
        // focus() plays this player and onDestroy releases it.
        sShutter = MediaPlayer.create(getApplicationContext(), R.raw.camera_focusing_01);

        // Restores the "flash" key written by onSaveInstanceState; on a fresh start the flash is
        // switched on.
        if (savedInstanceState != null) {
            mOpenCvCameraView.setFlash(savedInstanceState.getBoolean("flash"));
        } else {
            mOpenCvCameraView.setFlash(true);
        }
    }
    

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label and the torch icon so they match Zoom and the flash state when the
        // screen comes back.
        updateZoom();
        updateTorch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MediaPlayer.create returns null when it cannot build a player, so release is guarded.
        if (sShutter != null)
            sShutter.release();
    }

    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("flash", mOpenCvCameraView.isFlash());
    }
    
    @Override
    public int getLayout() {
        return R.layout.activity_magnifying_glass;
    }
    
    @Override
    public int getOpenCvView() {
        return R.id.HelloOpenCvView;
    }
    
    /**
     * Left empty, so no thumbnail is refreshed by this class.
     */
    @Override
    public void updateThumbnail() {
    }

    @Override
    public String getNameDir() {
    	return nameDir;
    }
    
    @Override
    public String getPreName() {
    	return preName;
    }
    /*
     * Zoom functions
     */
    public void z_two(View w) {
    	zoom(2);
    	showAdIfNeed();
    }

    public void z_three(View w) {
    	zoom(3);
    	showAdIfNeed();
    }

    public void z_four(View w) {
    	zoom(4);
    	showAdIfNeed();
    }

    /**
     * Unlike the other zoom buttons, this one does not call showAdIfNeed; with maxZoom 3 set in
     * MainActivity, it always ends in reachMaxZoom.
     */
    public void z_eight(View w) {
    	zoom(8);
    }

    /**
     * A request above maxZoom goes to reachMaxZoom and leaves Zoom unchanged. An accepted request
     * clears lastMaxZoom.
     */
    public void zoom(int z) {
        // Example with maxZoom 3: zoom(4) calls reachMaxZoom and Zoom keeps its value, while
        // zoom(3) clears lastMaxZoom, focuses and sets Zoom to 3.
        if (z > maxZoom) {
            reachMaxZoom();
        } else {
            lastMaxZoom = false;

            if (z <= maxZoom) {
                // Focus when zooming.
                mOpenCvCameraView.focus();
                if (sFocus != null)
                    sFocus.start();

                // Start the zoom transition from the current zoom.
                transition_started = System.currentTimeMillis();
                // The transition starts from currentZoom rather than from the previous target
                // Zoom, so a tap during a transition continues from that value.
                transition_started_zoom = currentZoom;
                // Set new zoom.
                Zoom = z;
                // The label shows the target Zoom, not the in-between currentZoom.
                updateZoom();

                // FLURRY EVENT - Zoom button
                eventZoom();
            }
        }
    }

    public abstract void eventZoom();
    
    @Override
    public void updateZoom() {
        // Rounded to one decimal, so a Zoom of 3 reads " x 3.0".
        zoomLevel.setText(" x " + (Math.round(Zoom * 10f) / 10f));
    }

    public void torch(View W) {
        // FLURRY EVENT - Torch button
        eventTorch();

        // The flash is toggled first so that updateTorch reads the new state.
        mOpenCvCameraView.changeFlash();
        updateTorch();
    	showAdIfNeed();
    }

    public abstract void eventTorch();

    public void updateTorch() {
        // The icon is chosen from the camera view's own flash state, so it stays right after a
        // restore or a toggle.
        if (mOpenCvCameraView.isFlash()) {
            torch.setImageResource(R.drawable.torch_on);
        } else {
            torch.setImageResource(R.drawable.torch);
        }
    }

    public void focus(View w) {
        // Plays the focusing sound and then asks the camera view to focus; if the camera view is
        // null, nothing happens.
        if (mOpenCvCameraView != null) {
            // Start beep
            sShutter.start();

            // Focus the camera on the current frame.
            mOpenCvCameraView.focus();
        }
    }
}
