/*
 * Each frame of the camera preview is tried as a code until one decodes. onCreate installs a
 * SurfaceView, and its surfaceCreated opens the camera there and subscribes this activity to
 * frames. onPreviewFrame hands the first decoded text to terminer and finishes. A close before any
 * code goes through onDestroy, which reports "" instead, and the termine flag lets only the first
 * of these reports through.
 */
package com.cybedex.acg;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cybedex.acg.utils.WebAppInterface;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Shows the camera's preview and decodes its frames until one holds a QR code or barcode. The
 * text goes to WebAppInterface's SCANNEUR_RESULTAT, then FIN_TRAITEMENT_SCANNEUR ends the bridge's
 * wait; closed without a code, the result is "".
 */
public class AndroidBarcodeQr extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * True after the first terminer call, so frames still queued at that point are skipped.
     */
    private boolean termine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        setContentView(preview);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // If the camera cannot be opened or attached, finishing leads to onDestroy and its
            // empty result.
            Log.e("AndroidBarcodeQr", "camera: " + e);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        fermerCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (termine) {
            return;
        }
        // With the default NV21 preview format the first width*height bytes are luminance, which
        // the source reads in full from (0, 0), unmirrored.
        Camera.Size size = cam.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            terminer(result.getText());
            finish();
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        } finally {
            // The reader is shared by all frames, so it is reset after each attempt, decoded or
            // not.
            reader.reset();
        }
    }

    @Override
    protected void onDestroy() {
        fermerCamera();
        terminer("");
        super.onDestroy();
    }

    private void terminer(String resultat) {
        if (termine) {
            return;
        }
        termine = true;
        WebAppInterface.setSCANNEUR_RESULTAT(resultat);
        WebAppInterface.setFIN_TRAITEMENT_SCANNEUR(true);
    }

    private void fermerCamera() {
        if (camera != null) {
            // Clearing the callback first stops frames during shutdown. Nulling camera makes
            // whichever of surfaceDestroyed and onDestroy runs second a no-op.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
