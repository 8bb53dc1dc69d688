/*
 * Camera activity that shows a digitally magnified live preview through OpenCV: each frame is
 * cropped around its centre by the current zoom and scaled back to full size. Zoom buttons set a
 * target zoom, and onCameraFrame eases the applied zoom toward it over 700 ms, starting from the
 * zoom shown at the moment of the press. Capture either flags the next preview frame for saving
 * (before Honeycomb) or asks the camera view for a full picture, which onPictureTaken crops,
 * rotates and saves the same way. onCreate invokes the loader callback directly, which builds the
 * views, so every field that onResume touches is set before it runs. Subclasses override the
 * layout, view id, folder, file prefix and event hooks.
 */
package com.MeltaBex.magnifyingglass_core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.MeltaBex.magnifyingglassflashlight.App;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.highgui.Highgui;
import org.opencv.imgproc.Imgproc;

public class MagnifyingGlass extends Activity implements CameraBridgeViewBase.CvCameraViewListener2, Camera.PictureCallback {
    static {
         // Loads OpenCV's native libraries when the class loads, which has to happen before any
         // instance builds the Mat held in the zoomed field; the returned result is ignored.
         OpenCVLoader.initDebug();
     }
   
    //OpenCv important
    protected ViewHolder mOpenCvCameraView;
    
    //for rotating
    private OrientationEventListener mOrientationEventListener;
    /**
     * Last value returned by getScreenOrientation; the orientation listener compares against it so
     * changeOrientation runs only when the screen orientation really changes.
     */
    private int orientation;
    
    
    protected static float DEFAULTZOOM=2;
    /**
     * Target zoom; currentZoom is the value actually applied to frames and differs from Zoom only
     * while a button transition is running.
     */
    protected float Zoom = DEFAULTZOOM;
    protected float currentZoom = DEFAULTZOOM;
    protected int minZoom = 2;
    protected int maxZoom = 8;
    /**
     * Set by takePicture and cleared by the next onCameraFrame, so exactly one preview frame is
     * saved per request.
     */
    protected boolean isTakingPhoto=false;
    
    private static long transition_lasting=700;
    /**
     * Starting at 0 puts the transition far in the past, so the first frame applies Zoom directly.
     */
    protected long transition_started=0;
    protected float transition_started_zoom=DEFAULTZOOM;
    private TextView zoomLevel;    
    private ImageView torch;
    private ImageView focus;
    private boolean flash=true;
    private boolean firstLaunch = true;
    /**
     * Set in onResume and cleared by the next frame, so focus is requested once per resume from
     * the frame callback.
     */
    protected boolean resumefocus=false;
   
    
    /**
     * True after a request above maxZoom; any in-range request clears it, so reachMaxZoom runs
     * only on the first overshoot of a pinch.
     */
    protected boolean lastMaxZoom=false;
    //sounds
    protected MediaPlayer sFocus;
    protected MediaPlayer sShutter;
    protected MediaPlayer sCapture;
    /**
     * Static reference to the latest instance, set in CreateView; onDestroy clears it only if it
     * still points to the instance being destroyed.
     */
    public static MagnifyingGlass getter;    
    // The zoomed frame handed back to the view, reused so that no frame allocates a new one.
    private Mat zoomed = new Mat();
    protected App app;
    
    //get OpenCV loader callback
    private BaseLoaderCallback  mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            // On SUCCESS the views are built first, because enableView needs the camera view that
            // CreateView finds.
            switch (status) {
                case LoaderCallbackInterface.SUCCESS:
                {
                	eventOpenCvSuccess();
                    CreateView();
                    mOpenCvCameraView.enableView();
                } break;
                default:
                {
                    // Any other status goes to the base class's handling before the failure is
                    // logged to analytics.
                    super.onManagerConnected(status);
                    eventOpenCvFail();
                } break;
            }
        }
    };

	@Override
    public void onResume()
    {
        super.onResume();

        // Re-enables the camera view and the orientation listener that onPause disabled. The view
        // built in onCreate stays, so the views that subclasses found there stay shown.
        mOpenCvCameraView.enableView();
        mOrientationEventListener.enable();
        if (mOpenCvCameraView.isFlash())
        	torch.setImageResource(R.drawable.torch_on);
        else
        	torch.setImageResource(R.drawable.torch);
        AppRater.app_launched(this);

        // The focus request waits for the next delivered frame, where onCameraFrame runs it once.
        resumefocus=true;
        //set current zoom
        updateZoom();
    }
	@Override
    public void onPause()
    {
        super.onPause();
        if (mOpenCvCameraView != null)
            mOpenCvCameraView.disableView();
        if (mOrientationEventListener != null)
            mOrientationEventListener.disable();
    }
	
	protected void CreateView()
	{
		// The layout has to be set before the findViewById calls below; getLayout and
		// getOpenCvView let subclasses swap the layout and the camera view id.
		setContentView(getLayout());
	        
        getter = this;        
        
        
        // The sensor angle passed in is ignored; each callback re-reads the display's orientation
        // and forwards only changes to the camera view.
        mOrientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orient) {
                 
                 if (orientation != getScreenOrientation()) {
                     orientation = getScreenOrientation();
                     if (mOpenCvCameraView != null)
                    	 mOpenCvCameraView.changeOrientation(orientation);
                 }  
            }
        };
        mOrientationEventListener.enable();
        //camera 
        torch = findViewById(R.id.bFlash);
        zoomLevel = findViewById(R.id.tZoomLevel);
        zoomLevel.setTextColor(Color.WHITE);
        // The torch button is hidden on devices that report no camera flash.
        if (this.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
        	torch.setVisibility(View.VISIBLE);
        else
        	torch.setVisibility(View.GONE);
         
        focus = findViewById(R.id.focus);
        mOpenCvCameraView = findViewById(getOpenCvView());
        mOpenCvCameraView.setVisibility(View.VISIBLE);
        mOpenCvCameraView.setCvCameraViewListener(this);  
        mOpenCvCameraView.setKeepScreenOn(true);
        
        //define all sounds
        sFocus = MediaPlayer.create(getApplicationContext(), R.raw.button_50);
        sShutter = MediaPlayer.create(getApplicationContext(), R.raw.camera_focusing_01);
        sCapture = MediaPlayer.create(getApplicationContext(), R.raw.camera_shutter_click_01);
        // Holds the Boolean that onRetainNonConfigurationInstance returned before a configuration
        // change recreated the activity, so the flash state survives rotation; on a fresh start it
        // is null and the flash is turned on.
        Object data = getLastNonConfigurationInstance();
        if (data != null) {
        	if ((Boolean)data)
        		mOpenCvCameraView.FlashOn();
        	else
        	{	
        		flash = false;
        		mOpenCvCameraView.FlashOff();
        	}
        }
        else
        	mOpenCvCameraView.FlashOn();
        	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application class must be App, otherwise this cast throws ClassCastException.
		app = (App) getApplication();
		
	    // After analytics start, the loader callback is called directly with SUCCESS, so the views
	    // are built right here without waiting for an OpenCV manager; the static block has already
	    // loaded the libraries.
	    EasyTracker.getInstance().activityStart(this);
	    FlurryAgent.onStartSession(this, getString(R.string.flurry_api));
	    //set up as always
	    mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
	}
	
	/**
	 * The returned Boolean is the flash state that CreateView reads back through
	 * getLastNonConfigurationInstance.
	 */
	@Override
    public Object onRetainNonConfigurationInstance() {
		//retain state
    	return mOpenCvCameraView.isFlash();
	}
	
    public float getZoom()
    {
    	// Returns the applied zoom, which during a transition lies between the start zoom and the
    	// target.
    	return currentZoom;
    }
    
    
    protected void reachMaxZoom()
    {
    	lastMaxZoom = true;
    }
    /**
     * Pinch zoom sets both Zoom and currentZoom, so it takes effect without easing; 9.3 is clamped
     * to 8, 1.5 (below minZoom) changes nothing, and 3.47 shows " x 3.5" since Math.round(34.7) is
     * 35. If a button transition is still running, the next frame recomputes currentZoom from its
     * start zoom toward this new Zoom.
     */
    public void zoomFactor(float zoom)
    {
    	EasyTracker.getTracker().sendEvent("ui_action", "zoom_press", "pinch_zoom", (long) zoom);
	    FlurryAgent.logEvent("pinch_zoom");
	    if (zoom>maxZoom)
    	{
    		if (!lastMaxZoom)
    		{
    			reachMaxZoom();
    		}
    		zoom=maxZoom;
    	}
    	else
    		lastMaxZoom = false;
    	if(zoom <= maxZoom && zoom >= minZoom)
    	{
    		Zoom = zoom;
    		currentZoom = zoom;

    		zoomLevel.setText( " x " + Math.round(Zoom*10)/(float)10);
    	}
    		
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.magnifying_glass, menu);
        return true;
    }
	@Override
	public void onCameraViewStarted(int width, int height) {

	}
	@Override
	public void onCameraViewStopped() {
		
	}
	@Override
	@SuppressLint("NewApi")
	public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
		
		// Runs on the camera frame thread for every preview frame.
		if (resumefocus)
		{
			mOpenCvCameraView.focus();
			resumefocus = false;
		}
	
		// move current zoom toward the target zoom during a transition
		long transition_now = System.currentTimeMillis();
		// From 2 toward 4, at half of 700 ms this gives 2 + (4-2)*0.5 = 3. Once 700 ms have
		// passed it is set to exactly 4.
		if (transition_now >= transition_started+transition_lasting)
			currentZoom = Zoom;
		else
		{
			float ratio = ((float)(transition_now-transition_started))/transition_lasting;
			currentZoom = transition_started_zoom + ((Zoom - transition_started_zoom) * ratio);
		}
		
		
    	Mat ret = inputFrame.rgba();
    	// Crop image
    	
    	int w = ret.width();
    	int h = ret.height();
    	
    	// With a 1280x720 frame at zoom 2 the crop is 640x360 at (320, 180), the centred half of
    	// each side.
    	int xcall = (int) (w / currentZoom);
    	int xside = (w - xcall)/2;
    	int ycall = (int) (h / currentZoom);
    	int yside = (h - ycall)/2;
    	
    	Rect r = new Rect(xside, yside, xcall, ycall);    	

    	// submat shares the pixels of ret, so the resize must finish before either is released.
    	Mat dest = ret.submat(r);
    	// Bilinear scaling back to the full frame size means the view always receives a w x h
    	// image; zoomed is reallocated only when the size or type changes.
    	Imgproc.resize(dest, zoomed, new Size(w, h),0,0, Imgproc.INTER_LINEAR);
    	ret.release();
    	dest.release();
    	if (isTakingPhoto)
    	{
    		isTakingPhoto = false;
    		String root = Environment.getExternalStorageDirectory().toString();
		    File fileDir = new File(root + File.separator + "MagnifyingGlass" + File.separator);
            if (!fileDir.exists()) {
            	fileDir.mkdirs();
            }   
            // Works on a clone so the rotations below do not alter the Mat returned to the view
            // for this frame.
            Mat n = zoomed.clone();
            // flip(n.t(), n, 1) transposes and mirrors, which rotates 90 degrees clockwise; three
            // of them give 270 degrees for the front camera, and one gives 90 for the back camera.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
            	if ( mOpenCvCameraView.isToFront() )
            	{
            		Core.flip(n.t(), n, 1); 
            		Core.flip(n.t(), n, 1); 
            		Core.flip(n.t(), n, 1);
            	}
            	else
            		Core.flip(n.t(), n, 1); 
            	
            }
            // Two quarter turns rotate the saved image by 180 degrees in reverse landscape.
            if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
            {
            	Core.flip(n.t(), n, 1); 
        		Core.flip(n.t(), n, 1); 
            }
            // The frame is RGBA while imwrite reads channels as BGR, so red and blue are swapped
            // before writing.
            Imgproc.cvtColor(n, n,  Imgproc.COLOR_RGB2BGR,4);
		
        	// Names resolve to the second, so two captures within the same second write to the
        	// same file.
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        	String currentDateandTime = sdf.format(new Date());
        	String fileName =  "magnify_" + currentDateandTime + ".jpg";
		 	String tmp = fileDir + File.separator + fileName;
		 	Highgui.imwrite(tmp, n);
		 	n.release();
		 	// Registers the new file with the media store so galleries can list it.
		 	MediaScannerConnection.scanFile(this, new String[] { tmp }, null, null);
		 	
		 	runOnUiThread(new Runnable() {
				  
		 	     @Override
		 	     public void run() {
		 	     
		 	        
		 	     }
		 	});
        	
    	}
    	// The same Mat is handed back to the view for drawing each frame.
    	return zoomed;
	}
	
	@SuppressLint("NewApi")
	private int getScreenOrientation()
    {		
		// Natural orientation comes from pairing rotation with the current size: a phone at
		// ROTATION_90 with width greater than height has a portrait natural orientation and maps
		// to LANDSCAPE, while a tablet at ROTATION_0 with width greater than height falls to the
		// landscape branch and also maps to LANDSCAPE.
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
            (rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270) && width > height) {
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    Log.e("Magnificient", "Unknown screen orientation. Defaulting to " +
                            "portrait.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    Log.e("Magnificient", "Unknown screen orientation. Default to " +
                            "landscape.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                }
        }
        return orientation;
    }
	
	  /**
	   * Releases the camera view and the three players; getter is cleared only if a newer instance
	   * has not replaced it.
	   */
	  public void onDestroy() {
		    super.onDestroy();
	        if (mOpenCvCameraView != null)
	            mOpenCvCameraView.disableView();
	        if (sFocus != null) sFocus.release();
	        if (sShutter != null) sShutter.release();
	        if (sCapture != null) sCapture.release();
	        if (getter == this) getter = null;
	    }
	  
	  /**
	   * A level above maxZoom only marks the overshoot; otherwise the camera refocuses and a 700
	   * ms transition starts from the currently applied zoom, so pressing 4 at zoom 2 eases
	   * through 3 at 350 ms and the label shows " x 4.0" at once.
	   */
	  public void Zoom(int level)
	  {
		 EasyTracker.getTracker().sendEvent("ui_action", "zoom_press", "zoom_button", (long) level);
		 FlurryAgent.logEvent("zoom_button");
		 if (level>maxZoom)
		 {
			 reachMaxZoom();
		 }
		 else
		 {
			
			 lastMaxZoom = false;
			 if(level <= maxZoom)		 
			 {
				 mOpenCvCameraView.focus();
				 if (sFocus!=null)
			    	sFocus.start();
			    
			     transition_started = System.currentTimeMillis();
			     // Starting from currentZoom rather than the old target means a press during a
			     // running transition continues smoothly from the zoom on screen.
			     transition_started_zoom =currentZoom;
				 Zoom = level;
				 updateZoom();
			 }
			 else
			 {
			    	
			    EasyTracker.getTracker().sendEvent("ui_action", "nag_screen", "nag_screen", (long) level);
			    FlurryAgent.logEvent("zoom_button");
			    	
			    Intent intent = new Intent(this, NagScreenActivity.class);
			    startActivity(intent);
			 }
		 }
	  }
	  
	  /**
	   * Each zoom button handler resets NagScreenLoader.does to zero and then requests a fixed
	   * level; 8 equals maxZoom, so z_eight still runs a normal transition.
	   */
	  public void z_two(View v)
      {
    	  NagScreenLoader.does=0;
    	  this.Zoom(2);
      }
      
      public void z_three(View v)
      {
    	  NagScreenLoader.does=0;
    	  Zoom(3);
      }
      
      public void z_four(View v)
      {
    	  NagScreenLoader.does=0;
    	  NagScreenLoader.does=0;
          Zoom(4);
      }
      
      
      public void z_eight(View v)
      {
    	  NagScreenLoader.does=0;
    	  NagScreenLoader.does=0;
          Zoom(8);
      }
      
      @Override
  	public void onStart() {
  	  super.onStart();
  	  EasyTracker.getInstance().activityStart(this);
  	  FlurryAgent.onStartSession(this, getString(R.string.flurry_api));
  	  }
      
      @Override
  	public void onStop() {
  	  super.onStop();
  	  // Stop the analytics tracking
  	  EasyTracker.getInstance().activityStop(this);
  	  FlurryAgent.onEndSession(this);
  	}
     
      /**
       * The capture sound plays before the picture is taken; from Honeycomb on the camera view
       * receives this activity as the PictureCallback, so the result arrives in onPictureTaken.
       */
      public void capture(View v)
      {
    	  eventCapture();
    	  if (mOpenCvCameraView != null) {
    		  if (sCapture!=null)
    			  sCapture.start();
    		  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
    			  takePicture();
    		  else
    			  mOpenCvCameraView.launchCapture(this);
        }
      }
    
      private void takePicture()
      {
    	  // The flag is read on the camera thread by the next onCameraFrame, which saves that
    	  // frame.
    	  isTakingPhoto = true;
    	  
      }

	@Override
	@SuppressLint("NewApi")
	public void onPictureTaken(byte[] data, Camera camera) 
	{
		Log.i("PICTURE", "ON PICTURE TAKEN");
		String root = Environment.getExternalStorageDirectory().toString();
	    File fileDir = new File(root + File.separator + getNameDir() + File.separator);
        if (!fileDir.exists()) {
        	fileDir.mkdirs();
        }          		
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    	String currentDateandTime = sdf.format(new Date());
    	String fileName =  getPreName() + currentDateandTime + ".jpg";
	 	String tmp = fileDir + File.separator + fileName;
	 	// The JPEG bytes are written first so OpenCV can read them back; on failure the preview is
	 	// restarted, since the camera stops its preview after taking a picture, and the method
	 	// returns without processing.
	 	try (FileOutputStream outStream = new FileOutputStream(tmp)) {
	 		outStream.write(data);
	 	} catch (FileNotFoundException e) {
	 		e.printStackTrace();
	 		camera.startPreview();
	 		return;
	 	} catch (IOException e) {
	 		e.printStackTrace();
	 		camera.startPreview();
	 		return;
	 	}
	 	
	 	// imread loads BGR data, so no colour swap is needed before writing, unlike the preview
	 	// path.
	 	Mat ret = Highgui.imread(tmp);
		// The zoom is recomputed here because the picture may arrive mid-transition, and the same
		// centred crop keeps the saved image matching the preview.
		long transition_now = System.currentTimeMillis();
		if (transition_now >= transition_started+transition_lasting)
			currentZoom = Zoom;
		else
		{
			float ratio = ((float)(transition_now-transition_started))/transition_lasting;
			currentZoom = transition_started_zoom + ((Zoom - transition_started_zoom) * ratio);
		}
		
		
    	// Crop image
    	
    	int w = ret.width();
    	int h = ret.height();
    	
    	int xcall = (int) (w / currentZoom);
    	int xside = (w - xcall)/2;
    	int ycall = (int) (h / currentZoom);
    	int yside = (h - ycall)/2;
    	
    	Rect r = new Rect(xside, yside, xcall, ycall);    	

    	Mat dest = ret.submat(r);
    	// The output Mat gets the full picture size and the source type, so the crop is scaled
    	// back to the original resolution.
    	Mat en = new Mat(new Size(w, h), ret.type());
    	Imgproc.resize(dest, en, en.size(),0,0, Imgproc.INTER_LINEAR);
    	ret.release();
	 	dest.release();

        Mat n = en.clone();
        en.release();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        	if ( mOpenCvCameraView.isToFront() )
        	{
        		Core.flip(n.t(), n, 1); 
        		Core.flip(n.t(), n, 1); 
        		Core.flip(n.t(), n, 1);
        	}
        	else
        		Core.flip(n.t(), n, 1); 
        	
        }
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
        {
        	Core.flip(n.t(), n, 1); 
    		Core.flip(n.t(), n, 1); 
        }
        // Overwrites the raw JPEG at the same path with the cropped and rotated image.
        Highgui.imwrite(tmp, n);
        n.release();
	 	MediaScannerConnection.scanFile(this, new String[] { tmp }, null, null);
	 	updateThumbnail();
	 	// Restarts the preview that stopped after the picture was taken.
	 	camera.startPreview();
		
	}
	

	public void more(View view)
	{
		eventMore();
		// startActivity throws ActivityNotFoundException if no installed app handles a market:
		// URI.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Bzing"));
		startActivity(browserIntent);
	}
	public void updateZoom()
	{
		// Shows the target Zoom rounded to one decimal, not the value applied mid-transition.
		zoomLevel.setText( " x " + Math.round(Zoom*10)/(float)10);
	}
	
	public void torch(View v)
	{
		
		EasyTracker.getTracker().sendEvent("ui_action", "button_torch", "torch_button", (long)2);
		FlurryAgent.logEvent("torch_butt22on");
		// Toggles the flash in the camera view, then reads its state back to choose the icon.
		mOpenCvCameraView.changeFlash();
		updateTorch();
	}
	
	public void updateTorch()
	{
		if (mOpenCvCameraView.isFlash())
        	torch.setImageResource(R.drawable.torch_on);
        else
        	torch.setImageResource(R.drawable.torch);

	}
	 public void focus(View v) 
	 {
		 if (mOpenCvCameraView != null)
		 {
			 // Plays the shutter sound, then asks the camera view to refocus.
			 sShutter.start();
			 mOpenCvCameraView.focus();
			 
		 }
	}

	/**
	 * Layout, camera view id, save folder and file-name prefix are read through these methods so
	 * subclasses can override them.
	 */
	public int getLayout()
	{
		return R.layout.activity_magnifying_glass;
	}

	public int getOpenCvView()
	{
		return R.id.HelloOpenCvView;
	}

	public String getNameDir()
	{
		return "MagnifyingGlass";
	}

	public String getPreName()
	{
		return "magnifying_";
	}

	/**
	 * Empty hooks for subclasses; updateThumbnail runs after each full picture is saved.
	 */
	public void updateThumbnail()
	{
	}

	public void showAdIfNeed()
	{
	}

	/**
	 * Called from the loader callback, the success hook before the views are built and the failure
	 * hook after the base handling.
	 */
	public void eventOpenCvSuccess()
	{
		EasyTracker.getTracker().sendEvent("opencv", "initialization", "SUCCESS", (long)0);
		FlurryAgent.logEvent("opencv_success");
	}

	public void eventOpenCvFail()
	{
		EasyTracker.getTracker().sendEvent("opencv", "initialization", "FAIL", (long)0);
		FlurryAgent.logEvent("opencv_fail");
	}

	public void eventMore()
	{
		EasyTracker.getTracker().sendEvent("ui_action", "button_press", "more_button", (long)1);
	}

	public void eventCapture()
	{
		EasyTracker.getTracker().sendEvent("ui_action", "button_press", "capture_button", (long)2);
		FlurryAgent.logEvent("capture_button");
	}

	// The rater's steps send nothing here; subclasses send their own events.
	public void eventRaterShowDialog() {}
	public void eventRaterStars() {}
	public void eventRaterRemind() {}
	public void eventRaterDontLike() {}
	public void eventRaterDialog() {}
	public void eventRaterSendMail() {}
	public void eventRaterAlone() {}
}
