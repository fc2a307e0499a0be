/*
 * Loads one post and its replies by the "id" extra and lists them in a RecyclerView, with the post
 * first. Audio in any item plays through the shared AudioManager. audioImg holds the icon of the
 * item now playing, or null when nothing plays, and the audio click listener, the completion
 * listener and onPause all reset it together.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.adapter.PostDetailAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Post;
import com.renleno.org.bean.result.PostDetail;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.renleno.org.record.AudioManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GroupPostDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView_detail)
    RecyclerView recyclerView;
    private List<Post> mList;
    private PostDetailAdapter mAdapter;
    private ImageView audioImg;
    private int postId;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    private View.OnClickListener mAudioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped view's tag carries the clip source that is passed to startPlay.
            String audio = (String) v.getTag();

            // While anything is playing, a tap on any audio item stops it instead of switching; a
            // second tap is needed to start the other clip.
            if (audioImg != null) {
                AudioManager.stopPlay();
                audioImg.setImageResource(R.mipmap.bg_audio_play);
                audioImg = null;
            } else {
                AudioManager.startPlay(audio, completeListener);
                // The icon is looked up inside the tapped view, so that view must contain
                // R.id.img_audio.
                audioImg = v.findViewById(R.id.img_audio);
                audioImg.setImageResource(R.mipmap.bg_audio_stop);
            }
        }
    };
    /**
     * 播放完成
     */
    private AudioManager.OnPlayerComplete completeListener = new AudioManager.OnPlayerComplete() {
        @Override
        public void complete() {
            audioImg.setImageResource(R.mipmap.bg_audio_play);
            audioImg = null;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);

        ButterKnife.bind(this);

        initToolBar(toolbar, "帖子详情");

        initRecyclerView(recyclerView, true);

        // The post id from the launch bundle is sent as postId in the detail request.
        postId = getIntFromBundle("id");

        getPostDetail();
    }

    private void getPostDetail() {
        OkHttpUtils.get()
                .url(URLS.url + URLS.postdetail)
                .addParams("postId", String.valueOf(postId))
                .build()
                .execute(new Callback<BaseBean<PostDetail>>() {
                    @Override
                    public BaseBean<PostDetail> parseNetworkResponse(Response response, int id) throws Exception {
                        // GsonUtils parses the body into a BaseBean carrying PostDetail data.
                        return GsonUtils.fromJson(response, PostDetail.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(BaseBean<PostDetail> response, int id) {
                        // A deleted post is refused without data; the server says why.
                        if (!response.isSuccess()) {
                            showToast(response.getResult().getMsg());
                            return;
                        }
                        // The post itself is inserted at index 0 of its replies list, so the
                        // adapter shows the post first and the replies after it; each response
                        // builds a new adapter.
                        List<Post> list = response.getData().getPost().getReplies();
                        list.add(0, response.getData().getPost());
                        mAdapter = new PostDetailAdapter(GroupPostDetailActivity.this, R.layout.item_post_detail, list);

                        mAdapter.setOnClickListener(mOnClickListener);
                        mAdapter.setOnAudioClickListener(mAudioClickListener);

                        recyclerView.setAdapter(mAdapter);

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground, and its icon goes back to play.
        AudioManager.stopPlay();
        // Clearing audioImg makes the next tap start playback instead of stopping it.
        if (audioImg != null) {
            audioImg.setImageResource(R.mipmap.bg_audio_play);
            audioImg = null;
        }
    }
}
