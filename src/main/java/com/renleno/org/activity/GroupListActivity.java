/*
 * Lists the current user's groups in the current organisation and opens a group's post list on
 * tap. The list loads once in onCreate and again each time onNewIntent delivers an intent. A reply
 * with result code 0 replaces the shown groups. When Constant.TYPE is 1, the toolbar also offers a
 * create item that leads to GroupCreateTypeActivity.
 */
package com.renleno.org.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.adapter.GroupAdapter;
import com.renleno.org.adapter.base.adapter.BaseQuickAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Group;
import com.renleno.org.bean.result.GroupList;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GroupListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView_group)
    RecyclerView mRecyclerView;

    private List<Group> mList;
    private GroupAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        ButterKnife.bind(this);
        initToolBar(mToolbar, "链课圈管理");
        initRecyclerView(mRecyclerView, true);
        // The listener returns true for every item, so items other than create_group are consumed
        // without action.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.create_group) {
                    openActivity(GroupCreateTypeActivity.class);
                }
                return true;
            }
        });
        // mList is handed to the adapter and also indexed by the click handler, so rows and click
        // positions refer to the same list.
        mList = new ArrayList<>();
        mAdapter = new GroupAdapter(getBaseContext(), R.layout.item_group, mList);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        getGroupList();
    }

    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            // The group travels under the key "group".
            bundle.putSerializable("group", mList.get(position));
            openActivity(GroupPostListActivity.class, bundle);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // For any other TYPE no menu is inflated, so the create entry never appears.
        if (Constant.TYPE == 1) {
            getMenuInflater().inflate(R.menu.menu_create_group, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sends only userId and orgId from Constant; unlike the exam list, no offset or page size is
     * sent.
     */
    private void getGroupList() {
        OkHttpUtils.get().url(URLS.url + URLS.orgroups)
                .addParams("userId", String.valueOf(Constant.USER_ID))
                .addParams("orgId", String.valueOf(Constant.ORG_ID))
                .build()
                .execute(new Callback<BaseBean<GroupList>>() {
                    @Override
                    public BaseBean<GroupList> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response, GroupList.class);
                    }

                    // Failures are ignored: no message is shown and the current rows stay.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseBean<GroupList> response, int id) {
                        // A non-zero code also leaves the current rows in place.
                        if (Integer.valueOf(response.getResult().getCode()) == 0) {
                            // Clearing the list given to the adapter first makes addAll replace
                            // the old groups instead of following them, which matters on each
                            // reload from onNewIntent.
                            mList.clear();
                            mAdapter.addAll(response.getData().getGroups());
                        }
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent delivered to this activity refetches the whole list.
        getGroupList();
    }
}
