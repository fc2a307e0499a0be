/*
 * Composes a text post with up to nine gallery images and uploads it as a multipart form. It is
 * sent either as a report, optionally with recipients picked in SendTargetActivity, or, when the
 * launching bundle sets homework, as a homework assignment for a course and schedule. The
 * toolbar's send item routes to sendReport or sendHomework. Both validate the text and then swap
 * each image over 400 KB for a compressed cache copy. If a copy is missing, compression runs on a
 * worker thread, and the same send method is then called again on the UI thread. img_path feeds
 * the image grid, and mLastSelectedImgs keeps the gallery's preselection in step with it.
 */
package com.renleno.org.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.renleno.org.R;
import com.renleno.org.adapter.base.adapter.BaseQuickAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.chooser.ImageAdapter;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.renleno.org.recycler.SpaceItemDecoration;
import com.renleno.org.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ReportEditActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edit_text)
    EditText mEditText;
    @BindView(R.id.recyclerView_img)
    RecyclerView mRecyclerView;
    @BindView(R.id.sendto)
    TextView sendto;
    @BindView(R.id.chooser)
    ImageView chooser;

    /**
     * Request codes that tell results apart in onActivityResult: 1001 for a returned list of image
     * paths, 1002 for the chosen send targets.
     */
    private int request_img = 1001;
    private int request_send = 1002;
    /**
     * Recipient ids returned by SendTargetActivity; it stays null until a target is chosen, and
     * the parents field is left out of the report while it is null or empty.
     */
    private String ids;

    private List<String> img_path; //mRecyclerView中图片路径
    /**
     * Gallery selection from the last pick, handed back as preselected items when the gallery
     * reopens; it is final so the anonymous subscriber can reach it.
     */
    private final List<MediaBean> mLastSelectedImgs = new ArrayList<>();
    /**
     * Set from the bundle and sent only in homework mode, together with scheduleId.
     */
    private int courseId;
    private int scheduleId;
    private ImageAdapter mAdapter;

    /**
     * 400 * 1024 = 409,600 bytes. Images at or under this size are uploaded as they are, and
     * larger ones are replaced by a compressed copy.
     */
    private static final long MAX_IMG_SIZE = 400 * 1024;

    /**
     * Read once in onCreate; it decides the toolbar title, whether the send-target row shows, and
     * which send method the menu calls.
     */
    private boolean homework = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_edit);
        ButterKnife.bind(this);
        homework = getBooleanFromBundle("homework");
        if (homework) {
            // The send-target row is hidden for homework, whose upload carries no recipient ids.
            sendto.setVisibility(View.GONE);
            initToolBar(mToolbar, "布置作业");
            // courseId and scheduleId are read only in homework mode, and only sendHomework uses
            // them.
            courseId = getIntFromBundle("id");
            scheduleId = getIntFromBundle("scheduleId");
        } else {
            sendto.setVisibility(View.VISIBLE);
            initToolBar(mToolbar, "链课报");
        }

        // The menu itself is inflated in onCreateOptionsMenu. The listener consumes every item
        // click by returning true, but only the send item triggers an upload.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.send) {
                    if (homework)
                        sendHomework();
                    else
                        sendReport();
                }
                return true;
            }
        });


        // The grid, the spacing decoration and the adapter are all given the same value 3.
        GridLayoutManager manager = new GridLayoutManager(getBaseContext(), 3);
        mRecyclerView.setLayoutManager(manager);
        SpaceItemDecoration decoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.small_padding), 3);
        mRecyclerView.addItemDecoration(decoration);
        // img_path has to exist before the adapter is built, because it is passed in as the
        // adapter's data list.
        img_path = new ArrayList<>();
        mAdapter = new ImageAdapter(getBaseContext(), R.layout.item_image_chooser, img_path, 3);
        // Tapping an image removes it; see mOnImageDeleteListener.
        mAdapter.setOnItemClickListener(mOnImageDeleteListener);
        mAdapter.setDelete(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.chooser, R.id.sendto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chooser:
                // The gallery opens only after the storage permissions are confirmed.
                readPermission();
                break;
            case R.id.sendto:
                // The chosen ids come back through onActivityResult under request_send.
                openActivityForResult(SendTargetActivity.class, request_send);
                break;
        }
    }

    /**
     * Marked with request code 2, the same code passed to requestPermissions below, so
     * EasyPermissions can call this method again once both permissions are granted, and the
     * gallery then opens.
     */
    @AfterPermissionGranted(2)
    public void readPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openPhoto();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要读取文件权限", 2, perms);
        }
    }

    /**
     * Forwards to openMulti; multiple selection is the only picker mode used here.
     */
    private void openPhoto() {
        openMulti();
    }


    private void openMulti() {
        // When no images are left, the old selection is dropped entirely; otherwise, entries whose
        // path has since been deleted from the grid are pruned.
        if (img_path == null || img_path.isEmpty()) {
            mLastSelectedImgs.clear();
        } else {
            int size = mLastSelectedImgs.size();
            for (int i = 0; i < size; i++) {
                MediaBean m = mLastSelectedImgs.get(i);
                if (!img_path.contains(m.getOriginalPath())) {
                    // Removing by index shifts later items left, so i and size both step back to
                    // revisit the same slot. For example, removing index 1 of 3 moves the old
                    // index 2 to index 1 and leaves size 2.
                    mLastSelectedImgs.remove(i);
                    i--;
                    size--;
                }
            }
        }
        RxGalleryFinal rxGalleryFinal = RxGalleryFinal
                .with(ReportEditActivity.this)
                .image()
                .multiple();
        // Preselects the surviving images, so reopening the gallery continues the current choice
        // instead of starting empty.
        if (mLastSelectedImgs != null && !mLastSelectedImgs.isEmpty()) {
            rxGalleryFinal.selected(mLastSelectedImgs);
        }
        // maxSize(9) caps a single selection at nine images.
        rxGalleryFinal
                .maxSize(9)
                .imageLoader(ImageLoaderType.PICASSO)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        List<MediaBean> list = imageMultipleResultEvent.getResult();
                        // A null or empty result leaves the current images and selection as they
                        // were.
                        if (list != null && !list.isEmpty()) {
                            mLastSelectedImgs.clear();
                            mLastSelectedImgs.addAll(list);
                            // img_path is cleared before mAdapter.addAll receives the new paths,
                            // and null entries in the result are skipped.
                            img_path.clear();
                            List<String> data = new ArrayList<>();
                            for (MediaBean m : mLastSelectedImgs) {
                                if (m != null) {
                                    data.add(m.getOriginalPath());
                                }
                            }
                            mAdapter.addAll(data);
                        }
                        Log.d("ttt", "已选择" + imageMultipleResultEvent.getResult().size() + "张图片");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Refreshes the grid once the gallery's result stream completes.
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .openGallery();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == request_img) {
                // Replaces the current paths with the list returned under Constant.KEY_URL.
                List<String> list = data.getExtras().getStringArrayList(Constant.KEY_URL);
                img_path.clear();
                mAdapter.addAll(list);
            } else if (requestCode == request_send) {
                // Overwrites any earlier choice of recipients.
                ids = data.getStringExtra("ids");
            }
        }
    }


    /**
     * Deletes the tapped path by its position. mLastSelectedImgs is reconciled against img_path
     * the next time the gallery opens, not here.
     */
    private BaseQuickAdapter.OnItemClickListener mOnImageDeleteListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            img_path.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    };


    /**
     * Validates the text, resolves each image to its original file or its compressed cached copy,
     * and posts a multipart form to URLS.report. One tap can run it twice: first to start
     * compression, then again once compression is done.
     */
    private void sendReport() {
        String text = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("内容不能为空");
            return;
        }

        // Compressed copies live in post_temp under the app cache, named by the hash code of the
        // original path so a later pass can find them; for example, a path hashing to 12345 maps
        // to post_temp/12345.
        File cacheDir = new File(getCacheDir(), "post_temp");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // File.deleteOnExit only registers the directory for deletion when the virtual machine
        // terminates normally.
        cacheDir.deleteOnExit();

        List<String> postImgs = new ArrayList<>();
        // If the directory could not be created, the original files are sent without compression
        // (the else branch).
        if (cacheDir.exists()) {
            //检查本地缓存图片
            for (String img : img_path) {
                File originFile = new File(img);
                // An image over MAX_IMG_SIZE must use its cached copy. The loop stops at the first
                // such image that has no copy, which leaves postImgs shorter than img_path.
                if (originFile.length() > MAX_IMG_SIZE) {
                    File imgCacheFile = new File(cacheDir, String.valueOf(img.hashCode()));
                    if (imgCacheFile.exists()) {
                        postImgs.add(imgCacheFile.getAbsolutePath());
                    } else {
                        break;
                    }
                } else {
                    postImgs.add(img);
                }
            }

            // A shorter list means some large image still needs compressing. For example, with
            // three images where the second is 1 MB and has no cache file, postImgs holds 1 entry
            // against 3.
            if (postImgs.size() < img_path.size()) {
                getDialogHelper().showProgressDialog();

                // Compression runs off the UI thread while the progress dialog covers the wait.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            File cacheDir = new File(getCacheDir(), "post_temp");
                            if (!cacheDir.exists()) {
                                cacheDir.mkdirs();
                            }
                            //压缩图片
                            for (String img : img_path) {
                                File originFile = new File(img);
                                if (originFile.length() > MAX_IMG_SIZE) {
                                    File imgCacheFile = new File(cacheDir, String.valueOf(img.hashCode()));
                                    // Images already compressed in an earlier attempt are skipped.
                                    if (!imgCacheFile.exists()) {
                                        try {
                                            // Writes a compressed copy of img to imgCacheFile,
                                            // passing MAX_IMG_SIZE as the size target.
                                            Utils.qualityCompress(img, imgCacheFile, MAX_IMG_SIZE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getDialogHelper().dismissProgressDialog();
                                                    showToast("发布失败");
                                                }
                                            });
                                            // A compression failure ends the thread without trying
                                            // the send again.
                                            return;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Dialog and view work has to return to the main thread. There, sendReport
                        // repeats the cache check with the new files in place.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getDialogHelper().dismissProgressDialog();
                                sendReport();
                            }
                        });
                    }
                }.start();
                // Returning here makes the upload wait for the second call.
                return;
            }
        } else {
            postImgs.addAll(img_path);
        }

        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("orgId", String.valueOf(Constant.ORG_ID));
        builder.addFormDataPart("userId", String.valueOf(Constant.USER_ID));
        if (!TextUtils.isEmpty(ids))
            builder.addFormDataPart("parents", ids);
        builder.addFormDataPart("text", text);
        for (int i = 0; i < postImgs.size(); i++) {
            File file = new File(postImgs.get(i));
            // Parts are named image0, image1 and so on, each sent with a null media type.
            builder.addFormDataPart("image" + i, file.getName(), RequestBody.create(null, file));
        }
        RequestBody body = builder.build();
        getDialogHelper().showProgressDialog(false);
        Request request = new Request.Builder().url(URLS.url + URLS.report).post(body).build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and httpCallback handles the reply on an OkHttp worker thread.
        call.enqueue(httpCallback);
    }

    /**
     * Shared by sendReport and sendHomework, so both uploads end the same way.
     */
    private final okhttp3.Callback httpCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            showToast("发布失败");
            getDialogHelper().dismissProgressDialog();
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read here on the callback thread, because it can be consumed only once
            // and reading it is blocking I/O; only the resulting string is passed to the UI
            // thread.
            final String respStr = response.body().string();
            Log.d("ttt", "upload response str:" + respStr);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getDialogHelper().dismissProgressDialog();

                    try {
                        BaseBean bean = GsonUtils.jsonToObj(respStr, BaseBean.class);
                        // A result code of 0 counts as success and closes the screen. Any other
                        // code, or an exception while parsing, falls through to the failure toast.
                        if (Integer.valueOf(bean.getResult().getCode()) == 0) {
                            showToast("发布成功");
                            finish();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showToast("发布失败");
                }
            });
        }
    };

    /**
     * Homework counterpart of sendReport, with the same validation and compression pass, but it
     * posts teacherId, courseId and scheduleId to URLS.jobassign.
     */
    private void sendHomework() {
        String text = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("内容不能为空");
            return;
        }

        File cacheDir = new File(getCacheDir(), "post_temp");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        cacheDir.deleteOnExit();

        List<String> postImgs = new ArrayList<>();
        if (cacheDir.exists()) {
            //检查本地缓存图片
            for (String img : img_path) {
                File originFile = new File(img);
                if (originFile.length() > MAX_IMG_SIZE) {
                    File imgCacheFile = new File(cacheDir, String.valueOf(img.hashCode()));
                    if (imgCacheFile.exists()) {
                        postImgs.add(imgCacheFile.getAbsolutePath());
                    } else {
                        break;
                    }
                } else {
                    postImgs.add(img);
                }
            }

            if (postImgs.size() < img_path.size()) {
                getDialogHelper().showProgressDialog();

                new Thread() {
                    @Override
                    public void run() {
                        try {
                            File cacheDir = new File(getCacheDir(), "post_temp");
                            if (!cacheDir.exists()) {
                                cacheDir.mkdirs();
                            }
                            //压缩图片
                            for (String img : img_path) {
                                File originFile = new File(img);
                                if (originFile.length() > MAX_IMG_SIZE) {
                                    File imgCacheFile = new File(cacheDir, String.valueOf(img.hashCode()));
                                    if (!imgCacheFile.exists()) {
                                        try {
                                            Utils.qualityCompress(img, imgCacheFile, MAX_IMG_SIZE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getDialogHelper().dismissProgressDialog();
                                                    showToast("发布失败");
                                                }
                                            });
                                            return;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getDialogHelper().dismissProgressDialog();
                                // Calls sendHomework again, not sendReport, so the second pass
                                // keeps the homework fields.
                                sendHomework();
                            }
                        });
                    }
                }.start();
                return;
            }
        } else {
            postImgs.addAll(img_path);
        }

        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("orgId", String.valueOf(Constant.ORG_ID));
        // Constant.USER_ID is sent here under the name teacherId.
        builder.addFormDataPart("teacherId", String.valueOf(Constant.USER_ID));
        builder.addFormDataPart("courseId", String.valueOf(courseId));
        builder.addFormDataPart("text", text);
        builder.addFormDataPart("scheduleId", String.valueOf(scheduleId));
        for (int i = 0; i < postImgs.size(); i++) {
            File file = new File(postImgs.get(i));
            // Image parts are numbered from one here (image1, image2, ...), while the report
            // upload starts at image0.
            builder.addFormDataPart("image" + (i + 1), file.getName(), RequestBody.create(null, file));
        }
        RequestBody body = builder.build();
        Request request = new Request.Builder().url(URLS.url + URLS.jobassign).post(body).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(httpCallback);
    }
}
