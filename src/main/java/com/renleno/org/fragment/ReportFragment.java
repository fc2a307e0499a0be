/*
 * Fetches boards from the dashboard endpoint and shows them as a two-column grid of report cards
 * that open as web pages. onCreateView binds the RecyclerView and calls init. init sets up the
 * grid, an empty list shared with a ReportAdapter and the click listener, then requests the boards
 * for the current ORG_ID and USER_ID. Successful replies are appended through the adapter. A click
 * reads the report at that position from mList and opens its weburl in BaseWebViewActivity with
 * its title.
 */
package com.renleno.org.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renleno.org.R;
import com.renleno.org.adapter.ReportAdapter;
import com.renleno.org.adapter.base.adapter.BaseQuickAdapter;
import com.renleno.org.base.BaseFragment;
import com.renleno.org.base.BaseWebViewActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Report;
import com.renleno.org.bean.result.ReportList;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ReportFragment extends BaseFragment {

    @BindView(R.id.recyclerView_report)
    RecyclerView recyclerView;
    Unbinder unbinder;

    /**
     * The list handed to ReportAdapter at construction; the click listener indexes it by the
     * adapter position.
     */
    private List<Report> mList;
    private ReportAdapter mAdapter;
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, final int position) {
            Report report = mList.get(position);
            String url = report.getWeburl();
            String title = report.getTitle();
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_URL, url);
            bundle.putString(Constant.KEY_TITLE, title);
            openActivity(BaseWebViewActivity.class, bundle);

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void init() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mList = new ArrayList<>();
        mAdapter = new ReportAdapter(getContext(), R.layout.item_report, mList);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerView.setAdapter(mAdapter);
        // The request goes out only after the adapter is attached, so its reply always has an
        // adapter to add to.
        getReportList();
    }

    private void getReportList() {
        // orgId and userId are read from Constant at the moment of the call.
        OkHttpUtils.get().url(URLS.url + URLS.dashboard)
                .addParams("orgId", String.valueOf(Constant.ORG_ID))
                .addParams("userId", String.valueOf(Constant.USER_ID))
                .build().execute(new Callback<BaseBean<ReportList>>() {
            @Override
            public BaseBean<ReportList> parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.fromJson(response, ReportList.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("请求失败");
            }

            @Override
            public void onResponse(BaseBean<ReportList> response, int id) {
                // Only result code 0 counts as success. Any other code, or a missing boards list,
                // leaves the grid unchanged and shows no message.
                if (Integer.valueOf(response.getResult().getCode()) == 0) {
                    if (response.getData().getBoards() != null)
                        mAdapter.addAll(response.getData().getBoards());
                }
            }
        });
    }
}
