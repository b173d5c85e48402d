// Stand-in for the ZBar decoder (com.dtr.zbar.build, a native library no registry serves).
// It decodes a camera frame by handing its luminance (Y) plane to zxing.
package com.dtr.zbar.build;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class ZBarDecoder {

    /**
     * @param data a YUV frame (its first width * height bytes are the luminance)
     * @return the code's text, or null when the frame holds none
     */
    public String decodeRaw(byte[] data, int width, int height) {
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    /**
     * As decodeRaw, over the cropWidth x cropHeight area at (x, y) of the frame.
     */
    public String decodeCrop(byte[] data, int width, int height, int x, int y, int cropWidth, int cropHeight) {
        return decode(new PlanarYUVLuminanceSource(data, width, height, x, y, cropWidth, cropHeight, false));
    }

    private String decode(LuminanceSource source) {
        try {
            // Decoding goes through zxing's MultiFormatReader rather than the native ZBar library,
            // so which codes are found can differ from the real decoder.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
