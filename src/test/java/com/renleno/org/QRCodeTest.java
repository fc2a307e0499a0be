/*
 * Checks the QR code flow under the Mine tab from start to finish. decode() reads a QR code from
 * an image file. The test uses it to confirm that the cached code image and the copy saved to the
 * gallery both hold the user's link. It then submits the sticker request form three times, so that
 * each empty-field check fires before the success message.
 */
package com.renleno.org;

import android.app.Activity;
import android.os.Environment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renleno.org.activity.MainActivity;
import com.renleno.org.activity.QRCodeActivity;
import com.renleno.org.activity.QRCodeApplyActivity;
import com.renleno.org.common.FileUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

/**
 * Native graphics mode makes Robolectric draw real bitmap pixels, which the QR decoding of the
 * app's images needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeTest extends AppTestCase {

    /**
     * Reads the whole image as packed ARGB ints, with the row stride equal to the width, and hands
     * them to ZXing, whose hybrid binarizer picks black and white locally; an image with no
     * readable code makes decode throw rather than return null.
     */
    private static String decode(File f) throws Exception {
        BufferedImage img = ImageIO.read(f);
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(img.getWidth(), img.getHeight(), px)))).getText();
    }

    @Test
    public void qrCodeIsShownSavedAndStickersApplied() throws Exception {
        Activity main = login("13800000001", MainActivity.class);
        click(main, R.id.tab_mine);
        click(main, R.id.qrcode);
        QRCodeActivity qr = next(QRCodeActivity.class);
        // The cached image is named after the user id, so logging in as the first account gives
        // 1.jpg.
        assertEquals("http://m.orgapp.example/q/1", decode(new File(FileUtils.getCacheDir(qr) + "/1.jpg")));

        click(qr, R.id.save_img);
        waitToast("成功保存到相册");
        // The saved copy goes to the camera folder of external storage and carries the same id in
        // its name.
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/ORG_QRCode_1.jpeg");
        assertEquals("http://m.orgapp.example/q/1", decode(saved));

        click(qr, R.id.apply);
        QRCodeApplyActivity apply = next(QRCodeApplyActivity.class);
        // With every field empty, the recipient check fires first; once name and phone are typed,
        // only the address check is left.
        click(apply, R.id.apply);
        assertEquals("收件人不能为空", toast());
        type(apply, R.id.name, "张明");
        type(apply, R.id.phone, "13800000001");
        click(apply, R.id.apply);
        assertEquals("地址不能为空", toast());
        type(apply, R.id.address, "上海市浦东新区世纪大道100号");
        click(apply, R.id.apply);
        waitToast("申请成功，二维码贴纸将在3个工作日内寄出");
    }
}
