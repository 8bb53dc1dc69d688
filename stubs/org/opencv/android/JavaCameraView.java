// Stand-in for OpenCV's Java camera view with the camera controls that this app calls (the camera
// is a device, not rebuilt here). It opens the platform's camera while enabled, the first back
// camera else the first one, keeps the torch in the camera's flash mode and focuses with its
// auto-focus. Its picture is the image file that the system property camera.image names, else a
// generated checkerboard.
package org.opencv.android;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class JavaCameraView extends CameraBridgeViewBase {
    private static final String TAG = "JavaCameraView";
    private Camera camera;
    private boolean toFront;
    private boolean flash;
    private Mat picture;

    public JavaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean connectCamera() {
        int count = Camera.getNumberOfCameras();
        if (count == 0) return false;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = 0;
        for (int i = count - 1; i >= 0; i--) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) id = i;
        }
        Camera.getCameraInfo(id, info);
        toFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        camera = Camera.open(id);
        setFlash(flash);
        camera.startPreview();
        return true;
    }

    @Override
    protected void disconnectCamera() {
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    protected Mat grabFrame() {
        if (picture == null) {
            String file = System.getProperty("camera.image");
            // The picture is read once, at the first frame, and then serves every frame, unlike
            // the library's live preview.
            Mat bgr = file == null ? new Mat() : Imgcodecs.imread(file);
            if (bgr.empty()) {
                // The fallback is always 640 by 480, whatever the view's size, where the library
                // picks a preview size to fit the view.
                bgr = new Mat(480, 640, CvType.CV_8UC3, new Scalar(60, 60, 60));
                for (int y = 0; y < 480; y += 40) {
                    for (int x = y % 80; x < 640; x += 80) {
                        Imgproc.rectangle(bgr, new Point(x, y), new Point(x + 39, y + 39), new Scalar(60, 200, 240), -1);
                    }
                }
            }
            picture = new Mat();
            Imgproc.cvtColor(bgr, picture, Imgproc.COLOR_BGR2RGBA);
        }
        return picture.clone();
    }

    public boolean isToFront() {
        return toFront;
    }

    public boolean isFlash() {
        return flash;
    }

    public void setFlash(boolean on) {
        flash = on;
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        Log.i(TAG, "flash mode " + parameters.getFlashMode());
    }

    public void FlashOn() {
        setFlash(true);
    }

    public void FlashOff() {
        setFlash(false);
    }

    public void changeFlash() {
        setFlash(!flash);
    }

    public void focus() {
        if (camera == null) return;
        Log.i(TAG, "auto-focus");
        camera.autoFocus(null);
    }

    public void changeOrientation(int orientation) {
        Log.i(TAG, "screen orientation " + orientation);
    }

    /** Takes a full-size picture: the camera's picture as JPEG, handed to the callback. */
    public void launchCapture(Camera.PictureCallback callback) {
        if (camera == null) return;
        Mat bgr = new Mat();
        Imgproc.cvtColor(grabFrame(), bgr, Imgproc.COLOR_RGBA2BGR);
        MatOfByte jpeg = new MatOfByte();
        Imgcodecs.imencode(".jpg", bgr, jpeg);
        camera.stopPreview();
        Log.i(TAG, "picture taken");
        callback.onPictureTaken(jpeg.toArray(), camera);
    }
}
