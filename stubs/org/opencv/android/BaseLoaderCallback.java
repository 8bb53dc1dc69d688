// Stand-in for OpenCV's Android loader callback, not rebuilt: a failed start-up is logged.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    protected Context mAppContext;

    public BaseLoaderCallback(Context appContext) {
        mAppContext = appContext;
    }

    public void onManagerConnected(int status) {
        // Only logs, where the library shows an error dialog.
        if (status != SUCCESS) {
            Log.e("BaseLoaderCallback", "OpenCV start-up failed with status " + status);
        }
    }
}
