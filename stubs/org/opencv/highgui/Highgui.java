// Stand-in for OpenCV 2.4's Highgui image codecs, which OpenCV 4 moved: hands on to Imgcodecs.
package org.opencv.highgui;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;

public class Highgui {
    public static Mat imread(String filename) {
        return Imgcodecs.imread(filename);
    }

    public static boolean imwrite(String filename, Mat img) {
        return Imgcodecs.imwrite(filename, img);
    }
}
