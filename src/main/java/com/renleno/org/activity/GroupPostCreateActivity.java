/*
 * Lets the user write a new group post or a reply, attach gallery images and one audio clip
 * recorded while the button is held, and send everything as a single multipart upload. The id and
 * comment extras choose between a group post and a reply, and that choice changes both a form
 * field name and the target URL. Selected image paths live in img_path, which is also handed to
 * the grid adapter. When any image is over the size limit, publish first compresses oversized
 * images on a background thread into a cache directory and then calls itself again to upload. The
 * server's result code decides whether the screen closes with RESULT_OK.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renleno.org.common.FileUtils;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.renleno.org.record.AudioManager;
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

public class GroupPostCreateActivity extends BaseActivity {
    /**
     * 图片规定大小，超过则压缩
     */
    private static final long MAX_IMG_SIZE = 1024 * 400;
    @BindView(R.id.images)
    RecyclerView images;
    @BindView(R.id.text)
    EditText text;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.audio)
    ImageView audio;
    @BindView(R.id.audio_text)
    TextView audioText;
    @BindView(R.id.audio_delete)
    ImageView audioDelete;
    @BindView(R.id.audio_img)
    ImageView audioImg;
    @BindView(R.id.audio_layout)
    LinearLayout audioLayout;
    /**
     * Holds a group id for a new post or a post id for a reply, as chosen by comment; it is read
     * from the "id" extra.
     */
    private int id;
    private boolean comment;//是否回帖，取值true，false
    private ImageAdapter adapter;
    /**
     * onActivityResult checks for this request code; only a result with this code and RESULT_OK
     * replaces the image selection.
     */
    private int request_img = 1000;
    /**
     * Wall-clock time in ms when the current recording began; stopRecord derives length from it,
     * and it also names the audio file.
     */
    private long starttime;
    /**
     * Path of the recorded clip. It is set to an empty string on delete, which makes publish leave
     * the audio out.
     */
    private String audio_path;
    /**
     * True while the recorded clip is playing; taps on audio_img toggle it, and completeListener
     * resets it.
     */
    private boolean playing = false;
    /**
     * Recorded duration in whole seconds, rounded up; publish sends it as audioLength and skips
     * the audio when it is 0.
     */
    private int length;
    private List<String> img_path;//相机或相册返回的图片
    /**
     * Set when the audio permission has to be requested. While it is true, finger-up does not stop
     * a recording, and the next granted call to audioPermission only clears it, so that call
     * starts no recording.
     */
    private boolean first = false;
    /**
     * 播放完成
     */
    private AudioManager.OnPlayerComplete completeListener = new AudioManager.OnPlayerComplete() {
        @Override
        public void complete() {
            // Keeps playing and the icon in step when playback ends on its own, so the next tap on
            // audio_img starts playback again.
            playing = false;
            audioImg.setImageResource(R.mipmap.bg_audio_play);
        }
    };
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A press runs the permission check, which records if allowed, and a release stops
            // recording. Returning true consumes every touch event on the audio view.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 录音在权限检查通过后开始
                    audioPermission();
                    break;
                case MotionEvent.ACTION_UP:
                    // first is true while a permission request is pending; no recording was
                    // started then, so there is nothing to stop.
                    if (!first)
                        stopRecord();
                    break;
            }
            return true;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_create);

        ButterKnife.bind(this);

        initToolBar(toolbar, "新建");
        // The send item from menu_send triggers publish; other items are consumed with no action.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.send) {
                    publish();
                }
                return true;
            }
        });

        audio.setOnTouchListener(mOnTouchListener);
        // The audio row stays hidden until a recording starts; INVISIBLE keeps its space in the
        // layout.
        audioLayout.setVisibility(View.INVISIBLE);


        // id and comment come from the launch bundle and decide which form field and URL publish
        // uses.
        id = getIntFromBundle("id");
        comment = getBooleanFromBundle("comment");

        GridLayoutManager manager = new GridLayoutManager(getBaseContext(), 3);
        images.setLayoutManager(manager);

        // The spacing is set up for the same 3 columns as the grid.
        SpaceItemDecoration decoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.small_padding), 3);
        images.addItemDecoration(decoration);

        img_path = new ArrayList<>();
        adapter = new ImageAdapter(getBaseContext(), R.layout.item_image_chooser, img_path, 3);
        // Item clicks go to mOnImageDeleteListener, which removes that image from the selection.
        adapter.setOnItemClickListener(mOnImageDeleteListener);
        adapter.setDelete(true);

        images.setAdapter(adapter);
    }

    @OnClick({R.id.audio_delete, R.id.audio_img, R.id.photo, R.id.audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo:
                readPermission();
                break;
            case R.id.audio:
                showToast("长按录音");
                break;
            case R.id.audio_img:
                // Toggles playback; the icon always shows the action the next tap will take.
                if (playing) {
                    stopPlay();
                    playing = false;
                    audioImg.setImageResource(R.mipmap.bg_audio_play);
                } else {
                    startPlay();
                    playing = true;
                    audioImg.setImageResource(R.mipmap.bg_audio_stop);
                }
                break;
            case R.id.audio_delete:
                // Deleting empties audio_path, so publish's isEmpty check drops the audio even
                // though length keeps its old value.
                audioLayout.setVisibility(View.INVISIBLE);
                FileUtils.deleteFile(audio_path);
                audio_path = "";
                break;


        }
    }

    private void startRecord() {
        // Each recording gets a new file named after its start time, inside the directory from
        // FileUtils.getLinkAudioPath.
        audioLayout.setVisibility(View.VISIBLE);
        audioText.setText("录音中...");

        starttime = System.currentTimeMillis();
        audio_path = FileUtils.getLinkAudioPath(getBaseContext()) + "/" + starttime + ".m4a";
        AudioManager.startRecord(audio_path);
    }


    private void stopRecord() {
        //停止录音
        AudioManager.stopRecord();

        long endtime = System.currentTimeMillis();
        // Rounds up to whole seconds. For example, 2300 ms gives 2.3, which is shown and sent as
        // 3s; only an elapsed time of exactly 0 ms gives 0.
        length = (int) Math.ceil((endtime - starttime) / 1000f);
        audioText.setText(length + "s");
    }

    private void startPlay() {
        AudioManager.startPlay(audio_path, completeListener);
    }

    private void stopPlay() {
        AudioManager.stopPlay();
    }


    private BaseQuickAdapter.OnItemClickListener mOnImageDeleteListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Removes the tapped path so publish no longer uploads it; the next time the gallery
            // opens, openMulti prunes mLastSelectedImgs against img_path.
            img_path.remove(position);
            adapter.notifyDataSetChanged();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//结果码
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces the selection with the path list returned under Constant.KEY_URL.
        if (resultCode == RESULT_OK && requestCode == request_img) {
            //走本地相册的回调
            List<String> list = data.getExtras().getStringArrayList(Constant.KEY_URL);
            img_path.clear();
            adapter.addAll(list);
        }
    }


    /**
     * 使用okhttp上传内容，包括音频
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
            // The body is read here on the OkHttp callback thread; all UI work is then posted to
            // the main thread.
            final String respStr = response.body().string();
            Log.d("ttt", "upload response str:" + respStr);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getDialogHelper().dismissProgressDialog();
                    try {
                        BaseBean bean = GsonUtils.jsonToObj(respStr, BaseBean.class);
                        // A result code of 0 means success: the caller gets RESULT_OK and the
                        // screen closes. Any other code, or JSON that fails to parse or lacks a
                        // result, falls through to the failure toast.
                        if (Integer.valueOf(bean.getResult().getCode()) == 0) {
                            showToast("发布成功");
                            setResult(RESULT_OK);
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
     * Gallery items chosen last time. They are passed back as the preselection when the gallery
     * reopens, and openMulti keeps them in step with img_path.
     */
    private final List<MediaBean> mLastSelectedImgs = new ArrayList<>();

    public void publish() {
        // Text is required even when images or audio are attached.
        String content = text.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("说点什么吧～");
            return;
        }
        // Compressed copies are kept in cache/post_temp, one file per source image named by the
        // hashCode of its path, so that a second pass can find them.
        File cacheDir = new File(getCacheDir(), "post_temp");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        cacheDir.deleteOnExit();
        List<String> postImgs = new ArrayList<>();

        // An image of at most MAX_IMG_SIZE (409600 bytes) is sent as it is, and a larger one is
        // replaced by its compressed copy. The first larger image without a copy ends the loop and
        // leaves postImgs shorter than img_path.
        if (cacheDir.exists()) {
            for (String img : img_path) {
                File originFile = new File(img);
                if (originFile.length() <= MAX_IMG_SIZE) {
                    postImgs.add(img);
                    continue;
                }
                File imgCacheFile = new File(cacheDir, String.valueOf(img.hashCode()));
                if (!imgCacheFile.exists()) {
                    break;
                }
                postImgs.add(imgCacheFile.getAbsolutePath());
            }
        } else {
            // If the cache directory could not be created, the original images are uploaded
            // uncompressed.
            postImgs.addAll(img_path);
        }
        // Example with images of 300 KB and 1 MB: the first call keeps the 300 KB file (307200
        // bytes), but the 1 MB file has no copy yet. postImgs then holds 1 of 2, so the else
        // branch compresses. Its thread calls publish again, which finds the copy and uploads
        // both.
        if (postImgs.size() >= img_path.size()) { // 压缩完成
            OkHttpClient okHttpClient = new OkHttpClient();

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // A reply names the post and a new post names the group; the same id fills either
            // field.
            if (comment) {//回帖
                builder.addFormDataPart("postId", String.valueOf(id));
            } else {//创建帖子
                builder.addFormDataPart("groupId", String.valueOf(id));
            }
            builder.addFormDataPart("userId", String.valueOf(Constant.USER_ID));
            builder.addFormDataPart("text", content);
            //上传音频
            if (!TextUtils.isEmpty(audio_path) && length > 0) {
                File audioFile = new File(audio_path);
                builder.addFormDataPart("audio", audioFile.getName(),
                        RequestBody.create(null, audioFile));
                builder.addFormDataPart("audioLength", String.valueOf(length));
            }
            //上传图片
            for (int i = 0; i < postImgs.size(); i++) {
                File file = new File(postImgs.get(i));
                builder.addFormDataPart("image" + (i + 1), file.getName(), RequestBody.create(null, file));
            }
            RequestBody body = builder.build();

            String url;
            if (comment) {
                url = URLS.url + URLS.postreply;
            } else {
                url = URLS.url + URLS.postcreate;
            }
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            Call call = okHttpClient.newCall(request);
            // enqueue returns at once; httpCallback handles the outcome off the main thread.
            call.enqueue(httpCallback);
        } else {
            // The progress dialog covers the compression and is dismissed before publish runs
            // again.
            getDialogHelper().showProgressDialog();
            new Thread() {
                @Override
                public void run() {
                    try {
                        File cacheDir = new File(getCacheDir(), "post_temp");
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                        for (String img : img_path) {
                            File originFile = new File(img);
                            // Only oversized images without a cached copy are compressed, with
                            // MAX_IMG_SIZE as the target; copies left by earlier calls are reused.
                            if (originFile.length() > MAX_IMG_SIZE) {
                                File imgCacheFile = new File(cacheDir, String.valueOf(img.hashCode()));
                                if (!imgCacheFile.exists()) {
                                    try {
                                        Utils.qualityCompress(img, imgCacheFile, MAX_IMG_SIZE);
                                    } catch (Exception e) {
                                        // A compression failure stops the whole send: the dialog
                                        // closes, a failure toast shows and publish is not
                                        // retried.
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
                        // Other exceptions are only logged, and the retry below still runs.
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getDialogHelper().dismissProgressDialog();
                            // Back on the main thread, publish runs again from the start, re-reads
                            // text and img_path, and uses the copies written above.
                            publish();
                        }
                    });
                }
            }.start();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the send item that the toolbar listener set in onCreate handles.
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The annotation code 2 matches the request code below, which lets EasyPermissions call this
     * method again after the storage permissions are granted.
     */
    @AfterPermissionGranted(2)
    public void readPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openPhoto();
        } else {
            EasyPermissions.requestPermissions(this, "需要读取文件权限", 2, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    /**
     * Called on each finger-down over the audio button, and again by EasyPermissions under code 4
     * after a grant.
     */
    @AfterPermissionGranted(4)
    public void audioPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A rerun after the grant only clears first; recording starts on the next press.
            if (first) first = false;
            else{
                startRecord();
            }
        } else {
            first = true;
            EasyPermissions.requestPermissions(this, "需要录音权限", 4, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void openPhoto() {
        openMulti();
    }

    /**
     * 图片多选回调
     */
    private void openMulti() {
        // Drops remembered gallery items whose paths the user removed from img_path, so the
        // gallery preselects only images that are still attached. When nothing is attached, the
        // remembered list is cleared.
        if (img_path != null && !img_path.isEmpty()) {
            int size = mLastSelectedImgs.size();
            for (int i = 0; i < size; i++) {
                MediaBean m = mLastSelectedImgs.get(i);
                if (!img_path.contains(m.getOriginalPath())) {
                    // Removing at i shifts later items left, so i and size step back. For example,
                    // with A, B, C and B removed from img_path: B goes at index 1, i drops to 0
                    // and size to 2, and the next pass at index 1 checks C.
                    mLastSelectedImgs.remove(i);
                    i--;
                    size--;
                }
            }
        } else {
            mLastSelectedImgs.clear();
        }
        RxGalleryFinal rxGalleryFinal =
                RxGalleryFinal.with(this)
                        .image().multiple();
        if (mLastSelectedImgs != null && !mLastSelectedImgs.isEmpty()) {
            rxGalleryFinal.selected(mLastSelectedImgs);
        }
        // At most 9 images can be chosen, and Picasso loads the gallery images.
        rxGalleryFinal.maxSize(9)
                .imageLoader(ImageLoaderType.PICASSO)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        List<MediaBean> list = imageMultipleResultEvent.getResult();
                        // An empty or null result leaves the current selection as it is. Otherwise
                        // the result replaces both the remembered items and img_path, skipping
                        // null entries.
                        if (list != null && !list.isEmpty()) {
                            mLastSelectedImgs.clear();
                            mLastSelectedImgs.addAll(list);
                            img_path.clear();
                            List<String> data = new ArrayList<>();
                            for (MediaBean m : mLastSelectedImgs) {
                                if (m != null) {
                                    data.add(m.getOriginalPath());
                                }
                            }
                            adapter.addAll(data);
                        }
                        Log.d("ttt", "已选择" + imageMultipleResultEvent.getResult().size() + "张图片");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Refreshes the grid once the gallery subscription completes.
                        adapter.notifyDataSetChanged();
                    }
                })
                .openGallery();
    }
}
