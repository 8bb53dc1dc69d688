// Stand-in for OpenCV's Android loader: loads OpenCV's native library for this machine through the
// openpnp package.
package org.opencv.android;

import android.util.Log;

public class OpenCVLoader {
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            Log.e("OpenCVLoader", "OpenCV's native library did not load", e);
            return false;
        }
    }
}
