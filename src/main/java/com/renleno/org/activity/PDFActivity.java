/*
 * Shows a PDF attachment whose URL and title come from the launching bundle, reusing a locally
 * recorded copy for that URL and downloading one otherwise. onCreate builds a hidden PDFView and,
 * when the URL is not empty, calls showPDFByURL. showPDFByURL first needs external storage read
 * and write permissions; EasyPermissions calls it again under request code 2 once they are
 * granted, and a denial leads to a settings dialog. A download picks a free file name, shows a
 * progress dialog and passes the saved file to displayFromFile. displayFromFile records the file
 * in AttachmentRecordManager under mUrl and loads it into the view. Download and open failures
 * show a toast and close the screen.
 */
package com.renleno.org.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.common.AttachmentRecordManager;
import com.renleno.org.common.Constant;
import com.renleno.org.common.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PDFActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {
    private String mUrl;//文件URL地址
    private String mName;//文件名
    private PDFView pdfView;
    /**
     * Created on the first showProgressDialog call and reused after that; dismissProgressDialog
     * does nothing while it is still null.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays invisible through the permission prompt and the download, and becomes visible only
        // when displayFromFile starts loading a file.
        pdfView = new PDFView(getBaseContext(), null);
        pdfView.setVisibility(View.INVISIBLE);
        setContentView(pdfView);
        mUrl = getStringFromBundle(Constant.KEY_URL);
        // A null or empty URL ends the screen at once, before the title is read or any permission
        // is asked for.
        if (TextUtils.isEmpty(mUrl)) {
            showToast("附件地址无效");
            finish();
        } else {
            // The title may be empty; downloadPDF then takes the file name from the URL instead.
            mName = getStringFromBundle(Constant.KEY_TITLE);
            showPDFByURL();
        }
    }

    /**
     * The annotation makes EasyPermissions call this method again once request code 2 is granted,
     * so it must match the code passed to requestPermissions below.
     */
    @AfterPermissionGranted(2)
    private void showPDFByURL() {
        if (!EasyPermissions.hasPermissions(PDFActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, "需要读取文件权限", 2,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // A cache record is used only if getValidFile returns a file that still exists on
            // disk; otherwise the file is downloaded again into the link PDF directory.
            AttachmentRecordManager.CacheRecord cr = AttachmentRecordManager.getInstance(PDFActivity.this).getAttachmentCache(mUrl);
            File file = cr == null ? null : cr.getValidFile();
            if (file != null && file.exists()) {
                displayFromFile(file);
            } else {
                downloadPDF(mUrl, FileUtils.getLinkPDFPath(getBaseContext()), mName);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // If the dialog cannot be built, the screen closes and a toast asks the user to set the
        // permission in the system settings.
        try{
            showPermissionDeniedCustomDialog();
        }catch (Exception e){
            e.printStackTrace();
            finish();
            showToast("请到系统中设置权限");
        }
    }

    /**
     * Builds a dialog that cannot be cancelled by back or by touching outside it. Both buttons
     * close this screen, and the positive one also opens this app's details page in system
     * settings through a "package:" URI.
     */
    public void showPermissionDeniedCustomDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限设置");
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishing first means this screen is gone when the user comes back from
                // settings, so the attachment has to be opened again to retry.
                finish();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown only while the activity is not finishing, and any exception from
        // show is logged rather than passed on.
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载pdf文件
     */
    private void downloadPDF(String url, String pdfPath, String pdfName) {
        // Without a title, the name is the text after the last slash of mUrl, for example
        // ".../files/my doc.pdf" gives "mydoc.pdf" after filtering. A URL with no slash, or only a
        // leading one, leaves the name empty, and the screen closes.
        if (TextUtils.isEmpty(pdfName)) {
            if (mUrl != null && mUrl.lastIndexOf('/') > 0) {
                pdfName = mUrl.substring(mUrl.lastIndexOf('/') + 1);
            }
            pdfName = filterDownloadFileName(pdfName);
            if (TextUtils.isEmpty(pdfName)) {
                showToast("未识别的附件格式");
                finish();
                return;
            }
        } else {
            // A title with no dot gets ".pdf" appended, so "Report" becomes "Report.pdf"; a title
            // with a dot anywhere is kept as it is.
            if (pdfName.indexOf(".") < 0) {
                pdfName = pdfName + ".pdf";
            }
            pdfName = filterDownloadFileName(pdfName);
        }

        String prefixName = "";
        String extensionName = "";
        // The name is split at the last dot: "a.b.pdf" gives prefix "a.b" and extension ".pdf". A
        // dot at index 0, or no dot, keeps the whole name as the prefix with no extension.
        int lastDotIndex = pdfName.lastIndexOf(".");
        if (lastDotIndex > 0) {
            prefixName = pdfName.substring(0, lastDotIndex);
            extensionName = pdfName.substring(lastDotIndex, pdfName.length());
        } else {
            prefixName = pdfName;
        }

        // 已存在同名文件时在文件名后追加序号
        int copyNumber = 0;
        File choicePDF = null;
        while (true) {
            // Copy 0 keeps the name unchanged. For example, if "x.pdf" and "x(1).pdf" already
            // exist, the loop tries both and then saves as "x(2).pdf".
            pdfName = copyNumber > 0 ? (prefixName + "(" + copyNumber + ")" + extensionName) : pdfName;
            choicePDF = new File(pdfPath, pdfName);
            if (choicePDF.exists()) {
                copyNumber++;
                continue;
            } else {
                Log.d("ttt", "download save to:" + pdfPath + "/" + pdfName);
                showProgressDialog("加载中...", false);
                // FileCallBack writes the response body to pdfPath/pdfName. Both callbacks close
                // the progress dialog first; success opens the saved file and failure closes the
                // screen.
                OkHttpUtils.get().url(url).build().execute(new FileCallBack(pdfPath, pdfName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        showToast("文件下载失败");
                        finish();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        dismissProgressDialog();
                        displayFromFile(response);
                    }
                });
                // The loop ends once a free name has been found and the single request has
                // started.
                break;
            }
        }
    }

    /**
     * Reuses one dialog, so repeated calls only update the message and cancelable flag of the same
     * instance.
     */
    private void showProgressDialog(String msg, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    /**
     * Loads a bundled asset with the same page, listener and vertical scrolling settings as
     * displayFromFile.
     */
    private void displayFromAssets(String assetFileName) {
        pdfView.fromAsset(assetFileName)
                .defaultPage(0)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .swipeHorizontal(false)
                .load();
    }

    /**
     * The file is recorded under mUrl before loading, so a later opening of the same URL finds it
     * through getAttachmentCache. An exception thrown while loading hides the view again and
     * closes the screen. A null or missing file closes the screen with a different toast.
     */
    private void displayFromFile(File file) {
        if (file != null && file.exists()) {
            AttachmentRecordManager.getInstance(PDFActivity.this).addAttachmentCache(mUrl, file.getAbsolutePath(), file.lastModified());
            try {
                pdfView.setVisibility(View.VISIBLE);
                pdfView.fromFile(file)
                        .defaultPage(0)
                        .onPageChange(this)
                        .onLoad(this)
                        .onDraw(this)
                        .swipeHorizontal(false)
                        .load();
            } catch (Exception e) {
                pdfView.setVisibility(View.INVISIBLE);
                e.printStackTrace();
                showToast("文件打开失败");
                finish();
            }

        } else {
            showToast("文件获取失败");
            finish();
        }
    }

    /**
     * These three listener methods are registered by both display methods but take no action.
     */
    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }


    /**
     * Removes NUL, space, slash, backslash, colon, question mark, angle brackets and vertical bar,
     * and keeps every other character. For example, "a b/c?.pdf" becomes "abc.pdf". Null or empty
     * input is returned as it is.
     */
    public String filterDownloadFileName(String string) {
        if (string != null && string.length() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0, length = string.length(); i < length; i++) {
                char c = string.charAt(i);
                switch (c) {
                    case 0:
                    case ' '://空格
                    case '/':
                    case '\\':
                    case ':':
                    case '?':
                    case '<':
                    case '>':
                    case '|': {//过滤不能用于文件名的字符

                        // This break leaves only the switch, so the character is dropped and the
                        // loop goes on to the next one.
                        break;
                    }
                    default: {
                        sb.append(c);
                    }
                }
            }
            string = sb.toString();
        }
        return string;
    }
}
