/*
 * Lets the user pick parents from a list fetched from the server and returns their ids to the
 * calling screen. onCreate builds the list and then calls getSendTarget, which asks for the
 * parents of Constant.ORG_ID and adds them to the adapter. A click on a row adds that parent's id
 * to mSelect or removes it again. The done menu item joins mSelect into a comma-separated string,
 * returns it in the "ids" extra with RESULT_OK and finishes.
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
import com.renleno.org.adapter.ParentAdapter;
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

public class SendTargetActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ParentAdapter mAdapter;
    /**
     * Parent rows shown by mAdapter; the click listener looks up the clicked row here by its
     * position.
     */
    private List<Parent> mList;
    /**
     * Ids of the chosen parents, in the order they were picked; a second click on the same row
     * drops its id again.
     */
    private List<Integer> mSelect;

    /**
     * Created when the activity is constructed, before onCreate, but it only reads mList, mSelect
     * and mAdapter on a click, and onCreate has set those up by then.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Kept as an Integer so that remove below calls List.remove(Object) and drops the
            // value; with an int, remove(5) would drop the element at index 5 rather than the id
            // 5.
            Integer id = mList.get(position).getId();
            if (mSelect.contains(id)) {
                mSelect.remove(id);
            } else {
                mSelect.add(id);
            }
            // Redraws every row so the adapter, which was given the selection through
            // setSelectList, can show the change.
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_target);
        ButterKnife.bind(this);
        initToolBar(toolbar, "发送目标");
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // True is returned for every menu item, so the event counts as handled even when
                // the item is not done.
                if (item.getItemId() == R.id.done) {
                    // Joins the ids with commas and no trailing comma: [3, 7, 12] gives "3,7,12",
                    // a single id gives "7", and an empty selection gives an empty string that is
                    // still returned with RESULT_OK.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < mSelect.size(); i++) {
                        builder.append(mSelect.get(i));
                        if (i != mSelect.size() - 1) {
                            builder.append(",");
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("ids", builder.toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return true;
            }
        });
        initRecyclerView(recyclerView, true);

        mList = new ArrayList<>();
        mAdapter = new ParentAdapter(getBaseContext(), R.layout.item_parent, mList);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerView.setAdapter(mAdapter);
        // The selection list is created after the adapter and handed to it before the fetch
        // starts, so it is in place before any row is drawn.
        mSelect = new ArrayList<>();
        mAdapter.setSelectList(mSelect);

        // The request is sent last, once the adapter and listeners are ready to take the rows.
        getSendTarget();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void getSendTarget() {
        OkHttpUtils.get()
                .url(URLS.url + URLS.reportparent)
                .addParams("orgId", String.valueOf(Constant.ORG_ID))
                .build()
                .execute(new Callback<BaseBean<ParentList>>() {
                    @Override
                    public BaseBean<ParentList> parseNetworkResponse(Response response, int id) throws Exception {
                        // Turns the HTTP body into a BaseBean that wraps a ParentList; this runs
                        // before onResponse.
                        return GsonUtils.fromJson(response, ParentList.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the list stays empty and only a "request failed"
                        // toast is shown.
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(BaseBean<ParentList> response, int id) {
                        // Appends the returned parents to the adapter and leaves any current
                        // selection as it is.
                        mAdapter.addAll(response.getData().getParents());
                    }
                });
    }
}
