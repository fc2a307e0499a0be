/*
 * Lists an organization's parent and student entries in a RecyclerView. onCreate binds the views,
 * sets up the toolbar and the list, and gives the empty mList to ParentStudentAdapter. It then
 * makes one GET request to URLS.parents with Constant.ORG_ID as orgId. GsonUtils parses the reply
 * into BaseBean<ParentList>, and any parents it holds are added to the adapter; failures are only
 * logged. Item clicks reach a listener that ignores them.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.adapter.ParentStudentAdapter;
import com.renleno.org.adapter.base.adapter.BaseQuickAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Parent;
import com.renleno.org.bean.result.ParentList;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 家长数据列表
 */

public class ParentListActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recyclerView_home_parent)
    RecyclerView mRecyclerView;

    private ParentStudentAdapter mAdapter;
    private List<Parent> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_parent_list);
        ButterKnife.bind(this);
        initToolBar(mToolBar, "学员");
        initRecyclerView(mRecyclerView, false);
        // The list is created before the adapter so that the adapter starts out on an empty list.
        mList = new ArrayList<>();
        mAdapter = new ParentStudentAdapter(getBaseContext(), R.layout.item_parent_student, mList);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);

        // Runs after setAdapter, so the adapter is in place to receive the results.
        initSyncroData();

    }

    /**
     * 获取学员信息
     */
    private void initSyncroData() {
        OkHttpUtils.get()
                .url(URLS.url + URLS.parents)
                .addParams("orgId", String.valueOf(Constant.ORG_ID))
                .build()
                .execute(new Callback<BaseBean<ParentList>>() {

                    @Override
                    public BaseBean<ParentList> parseNetworkResponse(Response response, int id) throws Exception {
                        // ParentList.class tells GsonUtils what type the data inside BaseBean has.
                        return GsonUtils.fromJson(response, ParentList.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged under the tag "parent_list"; the list stays
                        // empty and the user sees no message.
                        Log.v("parent_list", e.toString() + "");
                    }

                    @Override
                    public void onResponse(BaseBean<ParentList> response, int id) {
                        // A refusal without data or a null parents list leaves the adapter
                        // unchanged. Results are appended, not used to replace existing items.
                        if (response.getData() != null && response.getData().getParents() != null) {
                            mAdapter.addAll(response.getData().getParents());
                        }
                    }
                });
    }


    /**
     * Set on the adapter in onCreate, but clicks on items do nothing.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
        }
    };
}
