/*
 * Checks QrCodeUtil.loadQrCode pixel by pixel against ZXing's own QR encoding of the same url and
 * then scans the drawn bitmap back. It also checks that a null url leaves the view with a drawable
 * that has no bitmap.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay screen shows its pay link as a QR code drawn by QrCodeUtil. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilTest {
    private static final String URL =
            "https://api.example/wechat/pay/pay.php?userid=42&payType=OPPO";

    @Test
    public void drawsTheQrCodeOfTheUrlAndClearsTheViewForNoUrl() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        QrCodeUtil.loadQrCode(URL, view);

        // The drawable is read right after the call with no looper idling, so the test relies on
        // loadQrCode setting it synchronously.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        assertEquals(400, w);
        assertEquals(400, h);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Encoding at the same 400 by 400 size with the utf-8 character set hint gives the matrix
        // QrCodeUtil is expected to draw. A set module must be opaque black and an unset one
        // opaque white.
        BitMatrix expected = new QRCodeWriter().encode(URL, BarcodeFormat.QR_CODE, w, h,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                assertEquals("pixel " + x + "," + y, expected.get(x, y) ? 0xff000000 : 0xffffffff,
                        pixels[y * w + x]);
            }
        }
        // Decoding the drawn pixels with QRCodeReader proves the image scans and carries the url
        // unchanged.
        BinaryBitmap scanned =
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals(URL, new QRCodeReader().decode(scanned).getText());

        // The same view is reused, so the null call must replace the earlier QR bitmap rather than
        // leave it.
        QrCodeUtil.loadQrCode(null, view);
        assertNull(((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
