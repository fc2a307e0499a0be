/*
 * Encodes text into a QR bit matrix with ZXing, paints it pixel by pixel into a black-and-white
 * bitmap of the requested size, and can stamp a logo in the centre. The result is saved as a PNG
 * at filePath. Any exception during encoding, drawing or writing is caught and reported as false,
 * and the output stream is closed in every case once it has been opened.
 */
package com.renleno.org.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtils {

    private QRCodeUtils() {
    }

    /**
     * 生成二维码图片（PNG）并写入 filePath，logo 不为空时画在中间
     *
     * @return 是否成功
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logo, String filePath) {
        // Empty content or a size of zero or less returns false before any encoding.
        if (TextUtils.isEmpty(content) || widthPix <= 0 || heightPix <= 0) {
            return false;
        }
        OutputStream out = null;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text be encoded as-is.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // 中间有 logo 时用最高容错
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // The quiet-zone margin, in QR modules, that ZXing adds around the code.
            hints.put(EncodeHintType.MARGIN, 2);
            // ZXing sizes the matrix to at least widthPix by heightPix, so the loops below read
            // only the top-left region of that size.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Row-major index: in a 100-pixel-wide image, the point x=3, y=2 goes to
                    // 2*100+3 = 203.
                    pixels[y * widthPix + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // Stride widthPix matches the row-major layout of pixels.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logo != null) {
                // addLogo draws into this same mutable bitmap and returns it.
                bitmap = addLogo(bitmap, logo);
            }
            File file = new File(filePath);
            // A bare file name has no parent, so no directory is created for it.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect; compress's own success flag
            // becomes the result.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * logo 缩放到二维码宽度的 1/5 画在中间
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        // Draws onto src in place, so src must be mutable.
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // Guards the division in the scale below against a zero-sized logo.
        if (logoWidth <= 0 || logoHeight <= 0) {
            return src;
        }
        // The longer logo side becomes one fifth of the QR width. For a 500-pixel QR and a 200×100
        // logo, the scale is 100/200 = 0.5, so the logo is drawn at 100×50.
        float scale = srcWidth / 5f / Math.max(logoWidth, logoHeight);
        int w = (int) (logoWidth * scale);
        int h = (int) (logoHeight * scale);
        // The logo is centred: with the numbers above and a height of 500, left = (500-100)/2 =
        // 200 and top = (500-50)/2 = 225.
        int left = (srcWidth - w) / 2;
        int top = (srcHeight - h) / 2;
        Canvas canvas = new Canvas(src);
        // A null source rect means the whole logo is stretched into the destination rect.
        canvas.drawBitmap(logo, null, new Rect(left, top, left + w, top + h), null);
        return src;
    }
}
