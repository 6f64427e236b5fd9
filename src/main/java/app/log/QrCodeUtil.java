/*
 * Renders a string as a 400×400 QR code bitmap with ZXing and shows it in an ImageView. The text
 * is encoded into a BitMatrix with a UTF-8 hint. Each module is mapped to an opaque black or white
 * ARGB pixel, and the pixel array is copied into a new ARGB_8888 bitmap. A null or empty string,
 * or an encoding failure, leaves the bitmap null, so the view is cleared.
 */
package app.log;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Hashtable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class QrCodeUtil {

    public static void loadQrCode(String url, ImageView imgView) {
        // 需要生成码的二维码图片的url解析成二维码，并设置到imageview中
        Bitmap bitmap = null;

        if (url != null
                && !"".equals(url)
                && url.length() >= 1) {
            try {
                // 图像数据转换，使用了矩阵转换
                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                int w = 400;
                int h = 400;
                // The matrix is encoded at the bitmap's size, so every pixel below has a cell.
                BitMatrix bitMatrix =
                        new QRCodeWriter().encode("" + url, BarcodeFormat.QR_CODE, w, h, hints);
                // The buffer is row-major: pixel (x, y) lives at y * w + x, so (2, 1) is index
                // 402. This matches the stride w passed to setPixels.
                int[] data = new int[w * h];
                // 下面这里按照二维码的算法，逐个生成二维码的图片，
                // 两个for循环是图片横列扫描的结果
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        // Set modules become opaque black (alpha ff) and unset ones opaque white.
                        if (bitMatrix.get(x, y))
                            data[y * w + x] = 0xff000000;
                        else
                            data[y * w + x] = 0xffffffff;
                    }
                }

                // 生成二维码图片的格式，使用ARGB_8888
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(data, 0, w, 0, 0, w, h);

            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        // Runs on every path, so a skipped or failed encode replaces any previous image with
        // nothing.
        imgView.setImageBitmap(bitmap);
    }
}
