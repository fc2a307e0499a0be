/*
 * Static helpers with no shared state: one hands an apk file to the system installer, the other
 * shrinks an image to a JPEG under a byte limit. Compression decodes once at a power-of-two sample
 * size. It then re-encodes that bitmap at falling quality into one buffer, and writes only the
 * first result that fits, through writeFile.
 */
package com.renleno.org.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    /**
     * 解码时图片长边的上限，超过则按 2 的倍数缩小，避免内存不足
     */
    private static final int MAX_DECODE_SIDE = 2560;

    private Utils() {
    }

    /**
     * 安装 apk，7.0 及以上通过 FileProvider 提供文件
     */
    public static void installApp(Context context, String path, String authority) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 以逐步降低的质量把图片压成 JPEG，直到不超过 maxSize 字节，写入 target
     *
     * @throws IOException 图片无法解析，或最低质量仍超过 maxSize
     */
    public static void qualityCompress(String srcPath, File target, long maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles sample until the long side fits: for 6000x4000, 6000/2=3000 is still over 2560
        // and 6000/4=1500 fits, so sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("无法解析图片:" + srcPath);
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Nine tries, from 90 down to 10; reset drops the previous try's bytes.
            for (int quality = 90; quality >= 10; quality -= 10) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                // The limit is checked on the encoded bytes, so a file written here is at most
                // maxSize bytes.
                if (baos.size() <= maxSize) {
                    writeFile(baos, target);
                    return;
                }
            }
            throw new IOException("图片压缩后仍大于 " + maxSize + " 字节");
        } finally {
            // Runs on success and on either IOException, freeing the pixels at once.
            bitmap.recycle();
        }
    }

    private static void writeFile(ByteArrayOutputStream data, File target) throws IOException {
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(target);
        try {
            data.writeTo(out);
        } catch (IOException e) {
            out.close();
            // 不留下不完整的文件，调用方以文件是否存在判断是否已压缩
            target.delete();
            throw e;
        }
        out.close();
    }
}
