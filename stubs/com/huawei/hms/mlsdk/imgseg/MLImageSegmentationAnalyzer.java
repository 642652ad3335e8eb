/*
 * Stand-in for Huawei ML Kit's com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer, which no
 * registry here serves. Instead of a model it takes the photo's four corner pixels as background:
 * every pixel whose red, green and blue are each within 40 of one corner's becomes transparent,
 * the rest keep their colour, fully opaque.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {
    private static final int TOLERANCE = 40;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap input = frame.getPreviewBitmap();
        if (input == null || input.getWidth() == 0 || input.getHeight() == 0) {
            return Task.fromException(new IllegalArgumentException("no bitmap to analyse"));
        }
        int width = input.getWidth();
        int height = input.getHeight();
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] corners = {pixels[0], pixels[width - 1], pixels[(height - 1) * width], pixels[height * width - 1]};
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = isBackground(pixels[i], corners) ? 0 : pixels[i] | 0xFF000000;
        }
        Bitmap foreground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        foreground.setPixels(pixels, 0, width, 0, 0, width, height);
        return Task.fromResult(new MLImageSegmentation(foreground));
    }

    public void stop() {
    }

    private static boolean isBackground(int pixel, int[] corners) {
        for (int corner : corners) {
            if (Math.abs(Color.red(pixel) - Color.red(corner)) <= TOLERANCE
                    && Math.abs(Color.green(pixel) - Color.green(corner)) <= TOLERANCE
                    && Math.abs(Color.blue(pixel) - Color.blue(corner)) <= TOLERANCE) {
                return true;
            }
        }
        return false;
    }
}
