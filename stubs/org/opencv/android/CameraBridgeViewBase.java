// Stand-in for OpenCV's camera view base (the camera is a device, not rebuilt here): while enabled,
// each frame that nextFrame takes from the camera goes to the listener as RGBA, and the Mat that it
// returns is drawn on the view.
package org.opencv.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.opencv.core.Mat;

public abstract class CameraBridgeViewBase extends View {

    public interface CvCameraViewFrame {
        Mat rgba();
    }

    public interface CvCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        Mat onCameraFrame(CvCameraViewFrame inputFrame);
    }

    private CvCameraViewListener2 listener;
    private boolean enabled;
    private Bitmap shown;

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        this.listener = listener;
    }

    public void enableView() {
        // Connects and starts at once, without waiting for a surface as the library does.
        if (enabled || !connectCamera()) return;
        enabled = true;
        Mat frame = grabFrame();
        if (listener != null) listener.onCameraViewStarted(frame.width(), frame.height());
    }

    public void disableView() {
        if (!enabled) return;
        enabled = false;
        disconnectCamera();
        if (listener != null) listener.onCameraViewStopped();
    }

    /** Hands the camera's next frame to the listener and draws the Mat that it returns. */
    public void nextFrame() {
        if (!enabled || listener == null) return;
        final Mat frame = grabFrame();
        Mat out = listener.onCameraFrame(() -> frame);
        if (out == null) return;
        byte[] rgba = new byte[(int) out.total() * 4];
        out.get(0, 0, rgba);
        int[] argb = new int[(int) out.total()];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = (rgba[4 * i + 3] & 0xff) << 24 | (rgba[4 * i] & 0xff) << 16
                    | (rgba[4 * i + 1] & 0xff) << 8 | (rgba[4 * i + 2] & 0xff);
        }
        shown = Bitmap.createBitmap(argb, out.cols(), out.rows(), Bitmap.Config.ARGB_8888);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stretches the frame over the whole view; the library centres it, scaling only when set
        // to.
        if (shown != null) canvas.drawBitmap(shown, null, new Rect(0, 0, getWidth(), getHeight()), null);
    }

    protected abstract boolean connectCamera();

    protected abstract void disconnectCamera();

    /** A new RGBA Mat of the camera's picture. */
    protected abstract Mat grabFrame();
}
