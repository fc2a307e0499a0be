/*
 * Shows the organization's QR code and can save it to the photo gallery. onCreate sizes a square
 * image from the screen width, creates the code image in the cache directory if no file exists
 * there yet, and loads it into the ImageView. The save button makes a second copy with the
 * launcher icon in the middle, on a background thread under the Camera folder of DCIM. It then
 * adds that copy to MediaStore and asks for a media scan. The result toast is shown back on the UI
 * thread. The apply button opens QRCodeApplyActivity.
 */
package com.renleno.org.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.common.Constant;
import com.renleno.org.common.FileUtils;
import com.renleno.org.common.QRCodeUtils;
import com.renleno.org.imageloader.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * DESC: 二维码保存
 */
public class QRCodeActivity extends BaseActivity {
    @BindView(R.id.qrcode)
    RelativeLayout qrcode;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.save_img)
    View save_img;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
        // The save view's click is set here by hand, while the apply button uses the @OnClick
        // method below.
        findViewById(R.id.save_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
        initToolBar(toolbar, "二维码");
        //动态设置二维码的大小
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int screenwidth = wm.getDefaultDisplay().getWidth();
        int margin = getResources().getDimensionPixelSize(R.dimen.secure_margin);
        // Two margins are taken off each side. For example, a 1080 px screen with a 32 px margin
        // gives 1080 - 64 - 64 = 952 px, and the layout params then add one margin on each side.
        int imgwidth = screenwidth - margin * 2 - margin * 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgwidth, imgwidth);
        params.setMargins(margin, 0, margin, margin);
        img.setLayoutParams(params);

        String name = String.valueOf(Constant.ORG_ID);
        String path = FileUtils.getCacheDir(getBaseContext()) + "/" + name + ".jpg";
        File file = new File(path);
        // An existing cached file is reused without being created again, so the image keeps the
        // width it was first made with.
        if (!file.exists()) {
            QRCodeUtils.createQRImage("http://m.orgapp.example/q/" + Constant.ORG_ID, imgwidth, imgwidth, null, path);
        }
        ImageLoader.loadAvatar(getBaseContext(), "file://" + path, img);
    }

    @OnClick(R.id.apply)
    public void onViewClicked() {
        openActivity(QRCodeApplyActivity.class);
    }

    //保存二维码到相册
    private void saveImage() {
        String cameraPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        //动态设置二维码的大小
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int screenwidth = wm.getDefaultDisplay().getWidth();
        int margin = getResources().getDimensionPixelSize(R.dimen.secure_margin);
        final int imgwidth = screenwidth - margin * 2 - margin * 2;
        final File file = new File(cameraPath + "/ORG_QRCode_" + Constant.ORG_ID + ".jpeg");
        // Any earlier saved copy is deleted so that createQRImage writes a new file at the same
        // name.
        if (file.exists()) file.delete();
        Log.d("ttt", "" + file.getAbsolutePath());
        getDialogHelper().showProgressDialog();
        // Image creation, the MediaStore insert and the scan broadcast run off the UI thread; only
        // closing the progress dialog and the toast go back through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                // Unlike the on-screen copy, which is made with a null logo, this copy has the
                // launcher icon in its centre.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);//二维码中间的logo
                QRCodeUtils.createQRImage("http://m.orgapp.example/q/" + Constant.ORG_ID, imgwidth, imgwidth, bitmap, file.getAbsolutePath());
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String msg = "成功保存到相册";
                try {
                    // An image file that was not written fails here, and the toast below tells so;
                    // a failed scan broadcast is only logged.
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    msg = "保存失败";
                }
                // The message is copied into a final local so the Runnable below can read it.
                final String result = msg;
                //扫描相册
                try {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);//通知图库更新，以便在相册中看到保存的图片
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getDialogHelper().dismissProgressDialog();
                        showToast(result);
                    }
                });
            }
        }.start();
    }
}
