/*
 * Shows one group's header and a paged list of its posts, and lets the user favor, comment on,
 * pin, delete, create posts and play a post's audio. The group comes either whole from the
 * launching intent or, given only an id, from a group-detail request that fills the header when it
 * returns. Posts arrive ten at a time with an offset equal to the current list size, so a refresh
 * restarts at zero and load-more appends. The shared mList backs the adapter. Per-post actions
 * read the position from the clicked view's tag, and the action dialog is built once and reused,
 * with menuPos carrying the chosen position to delete.
 */
package com.renleno.org.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renleno.org.R;
import com.renleno.org.adapter.PostAdapter;
import com.renleno.org.adapter.base.adapter.BaseQuickAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Group;
import com.renleno.org.bean.base.Post;
import com.renleno.org.bean.result.GroupDetail;
import com.renleno.org.bean.result.PostList;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.imageloader.ImageLoader;
import com.renleno.org.network.URLS;
import com.renleno.org.record.AudioManager;
import com.renleno.org.recycler.PullRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 群主页
 */

public class GroupPostListActivity extends BaseActivity {

    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.pullrecyclerView)
    PullRecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.create)
    FloatingActionButton create;
    @BindView(R.id.group_info)
    TextView groupInfo;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    private PostAdapter mAdapter;
    private List<Post> mList;

    /**
     * Last known app bar state, compared before each change so the collapsed title is set or
     * cleared only on a transition, not on every scroll offset.
     */
    private CollapsingToolbarLayoutState state;

    private AlertDialog menuDialog;

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    private TextView top, delete;

    /**
     * Position of the post the action dialog was last opened for. It is set in showMore and read
     * for delete, because the dialog buttons' tags hold the Post, not its position.
     */
    private int menuPos;

    /**
     * May stay null if the launching intent has no group and the detail request fails or returns
     * none; groupId is set in onCreate either way before the first loadData.
     */
    private Group group;
    private int groupId;

    /**
     * Request codes that let onActivityResult tell a returned comment screen from a returned
     * create screen.
     */
    private int request_comment = 1001;
    private int request_create = 1002;
    @BindView(R.id.group_avatar)
    ImageView groupAvatar;
    @BindView(R.id.group_name)
    TextView groupName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_post_list);
        // Must follow setContentView so the layout's views exist; every @BindView field stays null
        // until this runs.
        ButterKnife.bind(this);
        initToolBar(toolbar,"");
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The more item opens group settings only once group info is known; returning true
                // consumes the click even when nothing opens.
                if (item.getItemId() == R.id.more && group != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("group", group);
                    openActivity(GroupMoreActivity.class, bundle);
                }
                return true;
            }
        });

        // Reads extras from the launching intent; a serialized "group" fills the header at once
        // and skips the detail request.
        group = (Group) getIntent().getExtras().getSerializable("group");
        if (group != null) {
            groupId = group.getId();
            setGroupInfo();
        } else {
            groupId = getIntFromBundle("groupId");
            getGroupInfo();
        }

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and falls to minus the total scroll
                // range when collapsed. With a range of 300, an offset of -300 counts as collapsed
                // and -120 as intermediate.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        mCollapsingToolbarLayout.setTitle("帖子详情");//设置折叠后的title
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // The title is cleared only when leaving the collapsed state; going from
                        // intermediate to expanded leaves it untouched.
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            mCollapsingToolbarLayout.setTitle("");//设置title不显示
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });

        mList = new ArrayList<>();
        // The adapter is given mList itself, so loadData mutates this list and then only notifies
        // the adapter.
        mAdapter = new PostAdapter(this, R.layout.item_post, mList);
        mAdapter.setOnItemIconClickListener(mOnClickListener);
        mAdapter.setOnAudioClickListener(mAudioClickListener);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The clicked position indexes mList directly, so the list and adapter rows must
                // stay in step.
                bundle.putInt("id", mList.get(position).getId());
                openActivity(GroupPostDetailActivity.class, bundle);
            }
        });
        recyclerView.setOnRefreshAndLoadListener(new PullRecyclerView.OnRefreshAndLoadListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        // First page loads as a refresh, starting at offset 0.
        loadData(true);
    }

    /**
     * Requires group to be non-null; both callers check before calling.
     */
    private void setGroupInfo() {
        groupName.setText(group.getName());
        groupInfo.setText("成员：" + group.getMemberCount() + "    帖子：" + group.getPostCount());
        ImageLoader.loadAvatar(getBaseContext(), group.getAvatar(), groupAvatar);
    }

    private void getGroupInfo() {
        OkHttpUtils.get()
                .url(URLS.url + URLS.groupdetail)
                .addParams("groupId", String.valueOf(groupId))
                .build()
                .execute(new Callback<BaseBean<GroupDetail>>() {
                    @Override
                    public BaseBean<GroupDetail> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response, GroupDetail.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(BaseBean<GroupDetail> response, int id) {
                        // A response without data leaves group unchanged, so the header stays
                        // blank if it was null.
                        if (response.getData() != null)
                            group = response.getData().getGroup();
                        if (group != null)
                            setGroupInfo();
                    }
                });
    }

    /**
     * The offset is the number of posts already held. With 20 posts shown, load-more asks for
     * start=20 and pageSize=10, while a refresh asks for start=0 and replaces the list.
     */
    public void loadData(final boolean refresh) {
        int start = 0;
        if (!refresh) start = mList.size();
        Log.v("applog", "groupId:" + groupId);
        OkHttpUtils.get()
                .url(URLS.url + URLS.postlist)
                .addParams("groupId", String.valueOf(groupId))
                .addParams("start", String.valueOf(start))
                .addParams("pageSize", String.valueOf(10))
                .build()
                .execute(new Callback<BaseBean<PostList>>() {
                    @Override
                    public BaseBean<PostList> parseNetworkResponse(Response response, int id) throws Exception {
                        // A parse failure returns null instead of throwing, so it reaches
                        // onResponse as an empty result rather than onError.
                        BaseBean<PostList> bean = null;
                        try {
                            bean = GsonUtils.fromJson(response, PostList.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The pull indicator is stopped on failure as well as on success, so it
                        // never keeps spinning.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.onRefreshCompleted();
                            }
                        });
                    }

                    @Override
                    public void onResponse(BaseBean<PostList> response, int id) {
                        // A refresh drops the old posts first; new ones are added only when the
                        // response succeeds and carries a post list. The adapter is told either way.
                        if (refresh) mList.clear();
                        if (response != null && response.isSuccess()) {
                            List<Post> data = null;
                            // The try turns a missing data object into no new posts.
                            try {
                                data = response.getData().getPosts();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (data != null) {
                                mList.addAll(data);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.onRefreshCompleted();
                            }
                        });
                    }
                });
    }

    /**
     * The clicked view's tag must hold the Integer position of its post in mList. The post id is
     * read before dispatch, so each action receives both.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int pos = (int) view.getTag();
            int id = mList.get(pos).getId();
            switch (view.getId()) {
                case R.id.more:
                    showMore(pos, id);
                    break;
                case R.id.favor:
                    favor(pos, id);
                    break;
                case R.id.comment:
                    comment(pos, id);
                    break;
            }
        }
    };

    /**
     * Posts a multipart form with postId and userId through its own OkHttpClient. On result code 0
     * it raises that post's favor count locally and redraws only that row rather than reloading
     * the list. The response arrives off the main thread, hence runOnUiThread.
     */
    private void favor(final int position, int id) {
        OkHttpClient okHttpClient = new OkHttpClient();
        //post参数的处理
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //表单提交方式
        builder.setType(MultipartBody.FORM);
        //添加两个参数，参数中没有文件
        builder.addFormDataPart("postId", String.valueOf(id));
        builder.addFormDataPart("userId", String.valueOf(Constant.USER_ID));
        RequestBody body = builder.build();

        //发请求的post
        final Request request = new Request.Builder()
                .url(URLS.url + URLS.postfavor)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final BaseBean bean = GsonUtils.jsonToObj(response.body().string(), BaseBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(bean.getResult().getMsg());
                        // The result code is a string parsed as an int; Integer.valueOf throws on
                        // a non-numeric code.
                        if (Integer.valueOf(bean.getResult().getCode()) == 0) {
                            Post post = mList.get(position);
                            post.setFavarCount(post.getFavarCount() + 1);
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the create screen in comment mode with the post id; its result returns under
     * request_comment.
     */
    private void comment(int position, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putBoolean("comment", true);
        openActivityForResult(GroupPostCreateActivity.class, request_comment, bundle);
    }

    /**
     * The dialog and its two TextViews are inflated on the first call only; later calls just
     * relabel and retag them for the chosen post.
     */
    private void showMore(int position, int id) {
        Post post = mList.get(position);
        if (menuDialog == null) {
            View customView = View.inflate(this, R.layout.dialog_post_action, null);
            top = customView.findViewById(R.id.top);
            top.setOnClickListener(menuClickListener);
            delete = customView.findViewById(R.id.delete);
            delete.setOnClickListener(menuClickListener);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(customView);
            menuDialog = builder.create();
        }

        // An isTop of 0 means the post is not pinned, so the label offers pinning; any other value
        // offers unpinning.
        if (post.getIsTop() == 0) {
            top.setText("设置置顶");
        } else {
            top.setText("取消置顶");
        }
        menuPos = position;
        top.setTag(post);
        delete.setTag(post);
        menuDialog.show();
    }

    /**
     * Playback is single: while audioImg is set, any audio tap stops playback and restores the
     * play icon; otherwise the tag's audio starts and the tapped view's icon switches to stop.
     */
    private View.OnClickListener mAudioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            String audio = (String) view.getTag();

            if (audioImg != null) {
                AudioManager.stopPlay();
                audioImg.setImageResource(R.mipmap.bg_audio_play);
                audioImg = null;
            } else {
                AudioManager.startPlay(audio, completeListener);
                audioImg = view.findViewById(R.id.img_audio);
                audioImg.setImageResource(R.mipmap.bg_audio_stop);
            }

        }
    };
    /**
     * Icon of the audio now playing, or null when nothing plays; shared by the audio click
     * listener, the completion listener and onPause.
     */
    private ImageView audioImg;
    /**
     * Called by AudioManager when playback ends on its own; it resets the icon and marks nothing
     * as playing.
     */
    private AudioManager.OnPlayerComplete completeListener = new AudioManager.OnPlayerComplete() {
        @Override
        public void complete() {
            audioImg.setImageResource(R.mipmap.bg_audio_play);
            audioImg = null;
        }
    };
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            Post post = (Post) view.getTag();
            int id = post.getId();
            switch (view.getId()) {
                case R.id.top:
                    top(post);
                    break;
                case R.id.delete:
                    // Delete takes menuPos because the button's tag carries the Post, while the
                    // adapter removes rows by position.
                    delete(menuPos, id);
                    break;
            }
        }
    };

    /**
     * Opens the create screen with the group id; a RESULT_OK return under request_create reloads
     * the list from the start.
     */
    @OnClick(R.id.create)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", groupId);
        openActivityForResult(GroupPostCreateActivity.class, request_create, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK create result triggers a reload; a returned comment changes nothing
        // here.
        if (resultCode == RESULT_OK) {
            if (requestCode == request_create) {
                loadData(true);
            } else if (requestCode == request_comment) {

            }
        }
    }

    /**
     * Flips the pin state: isTop 0 sends status 1, and any other value sends 0. On result code 0
     * it reloads from the start and scrolls to the top, because pinning changes the post order.
     */
    public void top(Post post) {
        int id = post.getId();
        int isTop = post.getIsTop();
        int status = isTop == 0 ? 1 : 0;
        OkHttpUtils.post()
                .url(URLS.url + URLS.posttop)
                .addParams("postId", String.valueOf(id))
                .addParams("status", String.valueOf(status))
                .addParams("userId", String.valueOf(Constant.USER_ID))
                .build()
                .execute(new Callback<BaseBean>() {
                    @Override
                    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response, BaseBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is dismissed on failure too, so it never stays open after a
                        // request.
                        menuDialog.dismiss();
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        menuDialog.dismiss();
                        if (Integer.valueOf(response.getResult().getCode()) == 0) {
                            showToast(response.getResult().getMsg());
                            loadData(true);
                            recyclerView.scrollTo(0, 0);
                        }
                    }
                });
    }

    /**
     * The position comes from when the dialog opened. On result code 0 the row is removed through
     * the adapter without a reload, which also drops it from the shared list.
     */
    public void delete(final int position, int id) {
        OkHttpUtils.get()
                .url(URLS.url + URLS.postdelete)
                .addParams("postId", String.valueOf(id))
                .addParams("userId", String.valueOf(Constant.USER_ID))
                .build()
                .execute(new Callback<BaseBean>() {
                    @Override
                    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response, BaseBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        menuDialog.dismiss();
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        menuDialog.dismiss();
                        showToast(response.getResult().getMsg());
                        Log.v("applog", response.getResult().getCode() + "");
                        if (Integer.valueOf(response.getResult().getCode()) == 0) {
                            mAdapter.remove(position);
                        }
                    }
                });
    }

    private void audio() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_more supplies the more item handled by the toolbar listener set in onCreate.
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops when the screen leaves the foreground, and its icon goes back to play.
        AudioManager.stopPlay();
        if (audioImg != null) {
            audioImg.setImageResource(R.mipmap.bg_audio_play);
            audioImg = null;
        }
    }
}
