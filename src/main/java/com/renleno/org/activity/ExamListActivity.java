/*
 * Shows a pageable list of exams for the organisation in Constant.ORG_ID, fetched ten at a time
 * into a PullRecyclerView. mList is shared by the adapter, the item-click handler and getData.
 * Pull-to-refresh asks for offset 0 and replaces the list, while load-more asks from the current
 * size and appends. Every reply or failure ends the pull state, and tapping a row hands that exam
 * to DocUtils.open.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.adapter.ExamAdapter;
import com.renleno.org.adapter.base.adapter.BaseQuickAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Exam;
import com.renleno.org.bean.result.ExamList;
import com.renleno.org.common.Constant;
import com.renleno.org.common.DocUtils;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.renleno.org.recycler.PullRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ExamListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recyclerView_exam)
    PullRecyclerView mRecyclerView;

    /**
     * Backing list handed to mAdapter; getData changes it in place and then notifies the adapter,
     * so it must not be swapped for a new list.
     */
    private List<Exam> mList;
    private ExamAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_list);
        ButterKnife.bind(this);
        initToolBar(mToolBar, "题库管理");
        initRecyclerView(mRecyclerView, true);
        mList = new ArrayList<>();
        mAdapter = new ExamAdapter(getBaseContext(), R.layout.item_exam, mList);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnRefreshAndLoadListener(mListener);
        // The first load runs as a refresh, so it asks for start 0.
        getData(true);
    }

    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // position indexes mList directly, which holds because the adapter was built on this
            // same list.
            DocUtils.open(ExamListActivity.this, mList.get(position));
        }
    };

    private PullRecyclerView.OnRefreshAndLoadListener mListener = new PullRecyclerView.OnRefreshAndLoadListener() {
        @Override
        public void onRefresh() {
            getData(true);
        }

        @Override
        public void onLoadMore() {
            getData(false);
        }
    };

    /**
     * refresh chooses between replacing and appending. Example: with 10 exams shown, load-more
     * sends start=10 and pageSize=10 and adds the reply's exams after the tenth row, while refresh
     * sends start=0 and clears first.
     */
    private void getData(final boolean refresh) {
        int start = 0;
        if (!refresh) {
            start = mList.size();
        }
        OkHttpUtils.get().url(URLS.url + URLS.examlist)
                .addParams("orgId", String.valueOf(Constant.ORG_ID))
                .addParams("pageSize", String.valueOf(10))
                .addParams("start", String.valueOf(start))
                .build()
                .execute(new Callback<BaseBean<ExamList>>() {
                    @Override
                    public BaseBean<ExamList> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response, ExamList.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The pull state is ended on failure too, so it finishes whether or not
                        // the request succeeds.
                        mRecyclerView.onRefreshCompleted();
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(BaseBean<ExamList> response, int id) {
                        // Clearing waits for the reply, so a failed refresh keeps the rows already
                        // shown.
                        if (refresh) {
                            mList.clear();
                        }
                        mList.addAll(response.getData().getExams());
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.onRefreshCompleted();
                    }
                });
    }
}
