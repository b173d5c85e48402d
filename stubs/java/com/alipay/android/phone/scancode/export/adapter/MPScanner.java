// Stand-in for the Alipay mPaaS scan SDK (com.alipay.android.phone.scancode), not served by any
// registry. There is no camera here: a camera scan sees nothing, so it reports no code and the
// user can only leave the page, unless a test hands in the text through setNextScanText.
// Pictures (scanFromBitmap) are decoded for real, by zxing.
package com.alipay.android.phone.scancode.export.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.TextureView;

import com.alipay.android.phone.scancode.export.listener.MPScanListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class MPScanner {
    private static String sNextText;
    private static MPScanner sScanning;

    private MPScanListener mListener;
    private final Map<DecodeHintType, Object> mHints = new EnumMap<>(DecodeHintType.class);

    public MPScanner(Context context) {
    }

    /**
     * The next camera scan (or the one running now) reads this text. For tests.
     */
    public static void setNextScanText(String text) {
        sNextText = text;
        if (sScanning != null) {
            sScanning.deliverScanText();
        }
    }

    public void setRecognizeType(MPRecognizeType... types) {
        List<BarcodeFormat> formats = new ArrayList<>();
        for (MPRecognizeType type : types) {
            switch (type) {
                case QR_CODE:
                    formats.add(BarcodeFormat.QR_CODE);
                    break;
                case DM_CODE:
                    formats.add(BarcodeFormat.DATA_MATRIX);
                    break;
                case PDF417_CODE:
                    formats.add(BarcodeFormat.PDF_417);
                    break;
                case BAR_CODE:
                    formats.add(BarcodeFormat.CODE_128);
                    formats.add(BarcodeFormat.CODE_39);
                    formats.add(BarcodeFormat.CODE_93);
                    formats.add(BarcodeFormat.EAN_13);
                    formats.add(BarcodeFormat.EAN_8);
                    formats.add(BarcodeFormat.UPC_A);
                    formats.add(BarcodeFormat.UPC_E);
                    formats.add(BarcodeFormat.ITF);
                    formats.add(BarcodeFormat.CODABAR);
                    break;
            }
        }
        mHints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    }

    public void setMPScanListener(MPScanListener listener) {
        mListener = listener;
    }

    public void setDisplayView(TextureView view) {
    }

    public void setScanRegion(Rect rect) {
    }

    /**
     * No camera is opened here.
     */
    public Camera getCamera() {
        return null;
    }

    public void openCameraAndStartScan() {
        sScanning = this;
        if (mListener != null) {
            mListener.onConfiguration();
        }
        deliverScanText();
    }

    /**
     * Stops recognising; the camera would stay open.
     */
    public void stopScan() {
        closeCameraAndStopScan();
    }

    public void closeCameraAndStopScan() {
        if (sScanning == this) {
            sScanning = null;
        }
    }

    /**
     * There is no torch without a camera, so it stays off.
     *
     * @return whether the torch is on now
     */
    public boolean switchTorch() {
        return false;
    }

    /**
     * The SDK plays a beep on success; there is no sound here.
     */
    public void beep() {
    }

    /**
     * @return the code in the picture, or null when it holds none
     */
    public MPScanResult scanFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(mHints.isEmpty() ? null : mHints);
        try {
            return new MPScanResult(reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText());
        } catch (NotFoundException e) {
            return null;
        }
    }

    public void release() {
        closeCameraAndStopScan();
        mListener = null;
    }

    private void deliverScanText() {
        if (sNextText != null && mListener != null) {
            String text = sNextText;
            sNextText = null;
            mListener.onSuccess(new MPScanResult(text));
        }
    }
}
