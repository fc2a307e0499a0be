/*
 * Shows a paged list of cash entries fetched from the server, and lets the user pick one to hand
 * back to the screen that launched it. The activity and CashHistoryAdapter share one list:
 * loadData appends each page or replaces the list on refresh, then notifies the adapter. A tap on
 * a row's button reaches the adapter callback, which puts that Cash into the result intent under
 * CASH_RESULT and closes the screen. Callers open it through startForResult and read the chosen
 * Cash in onActivityResult.
 */
package com.renleno.org.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.adapter.CashHistoryAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Cash;
import com.renleno.org.bean.result.CashList;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.renleno.org.recycler.PullRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class WithdrawalsDoneListActivity extends BaseActivity {

    /**
     * Extra key under which the chosen Cash travels back to the caller in the result intent.
     */
    public static final String CASH_RESULT = "CASH_RESULT";

    @BindView(R.id.recyclerView_mypost)
    PullRecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Backing list owned here and handed to the adapter as-is, so loadData changes it in place and
     * then calls notifyDataSetChanged.
     */
    private final List<Cash> mList = new ArrayList<>();

    private CashHistoryAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_post);

        ButterKnife.bind(this);

        initToolBar(toolbar, "已提列表");

        initRecyclerView(recyclerView, true);

        // The adapter receives this same mList instance, so rows follow whatever loadData adds or
        // clears.
        mAdapter = new CashHistoryAdapter(getBaseContext(), mList);
        mAdapter.setCashHistoryAdapterCallback(new CashHistoryAdapter.CashHistoryAdapterCallback() {
            @Override
            public void onWithdrawalsRequest(Cash cash) {
                // Reuses the launching intent as the result intent; the putExtra overload needs
                // Cash to be Serializable or Parcelable.
                final Intent intent = getIntent();
                intent.putExtra(CASH_RESULT, cash);
                // RESULT_OK plus finish returns control to the caller's onActivityResult with the
                // selected Cash.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(mAdapter);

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

        // The first load runs as a refresh, so it asks for offset 0 and clears anything already
        // listed.
        loadData(true);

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
    }

    private void loadData(final boolean refresh) {
        // Offset paging: a refresh starts at 0, and a load-more starts at the current count; with
        // 20 rows loaded, it asks for start=20 and pageSize=10.
        final int start = refresh ? 0 : mList.size();
        OkHttpUtils.get()
                .url(URLS.url + URLS.cashlist)
                .addParams("orgId", String.valueOf(Constant.ORG_ID))
                .addParams("start", String.valueOf(start))
                .addParams("pageSize", String.valueOf(10))
                .build()
                .execute(new Callback<BaseBean<CashList>>() {
                    @Override
                    public BaseBean<CashList> parseNetworkResponse(Response response, int id) throws Exception {
                        // Parses the HTTP body into a BaseBean wrapping CashList, which onResponse
                        // then receives.
                        return GsonUtils.fromJson(response, CashList.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the pull indicator is stopped; the list keeps its
                        // current rows.
                        recyclerView.onRefreshCompleted();
                    }

                    @Override
                    public void onResponse(BaseBean<CashList> response, int id) {
                        recyclerView.onRefreshCompleted();
                        // Clearing first makes a refresh replace the rows instead of adding a
                        // second copy of page one.
                        if (refresh) {
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        // A response without data leaves the list as it is after the optional
                        // clear.
                        final CashList data = response.getData();
                        if (data != null) {
                            final List<Cash> list = data.getDetails();
                            // A null or empty page adds nothing; only a refresh has redrawn.
                            if (list != null && !list.isEmpty()) {
                                mList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                                recyclerView.onRefreshCompleted();
                            }
                        }
                    }
                });
    }

    /**
     * Opens the screen for a result; the caller matches the reply by requestCode in
     * onActivityResult.
     */
    public static void startForResult(Activity act, int requestCode) {
        final Intent intent = new Intent(act, WithdrawalsDoneListActivity.class);
        act.startActivityForResult(intent, requestCode);
    }
}
