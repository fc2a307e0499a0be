/*
 * Lists the teachers of Constant.ORG_ID and, when opened through startForSelect, lets the user
 * pick one and returns it to the caller. onCreate reads the select flag, attaches an empty
 * adapter, then fetches the teachers and appends them. A row click returns the clicked Teacher
 * under EXTRA_TEACHER with RESULT_OK only in select mode; in any other mode clicks do nothing.
 */
package com.renleno.org.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.adapter.TeacherAdapter;
import com.renleno.org.adapter.base.adapter.BaseQuickAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Teacher;
import com.renleno.org.bean.result.TeacherList;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TeacherListActivity extends BaseActivity {

    /**
     * Result extra key under which the chosen Teacher is sent back to the caller.
     */
    public static final String EXTRA_TEACHER = "EXTRA_TEACHER";

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recyclerView_home_teacher)
    RecyclerView mRecyclerView;
    /**
     * False unless the starting intent carried "is_select_teacher" as true; it decides whether a
     * click returns a result.
     */
    private boolean is_select_teacher = false;
    private TeacherAdapter mAdapter;
    private List<Teacher> mList;

    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if(is_select_teacher){
                Intent intent = new Intent();
                // Returns the Teacher object at the clicked position in mList.
                intent.putExtra(EXTRA_TEACHER, mList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * Opens the list in select mode for a result; the caller's onActivityResult gets back
     * requestCode and the EXTRA_TEACHER extra.
     */
    public static void startForSelect(Activity act, int requestCode){
        Intent intent = new Intent(act,TeacherListActivity.class);
        // This key has to match the one read with getBooleanFromBundle in onCreate.
        intent.putExtra("is_select_teacher",true);
        act.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_teacher_list);
        ButterKnife.bind(this);
        initToolBar(mToolBar, "老师");
        initRecyclerView(mRecyclerView, false);

       // Read before the adapter and click listener are attached, so the very first click already
       // knows which mode applies.
       is_select_teacher = getBooleanFromBundle("is_select_teacher");
        mList = new ArrayList<>();
        mAdapter = new TeacherAdapter(getBaseContext(), R.layout.item_teacher, mList);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);

        OkHttpUtils.get().url(URLS.url + URLS.teachers)
                .addParams("orgId", String.valueOf(Constant.ORG_ID))
                .build().execute(new Callback<BaseBean<TeacherList>>() {
            @Override
            public BaseBean<TeacherList> parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.fromJson(response, TeacherList.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the list stays empty and only a "request failed" toast is shown.
                showToast("请求失败");
            }

            @Override
            public void onResponse(BaseBean<TeacherList> response, int id) {
                // A null teacher list is skipped and leaves the screen empty with no message.
                if (response.getData().getTeachers() != null) {
                    mAdapter.addAll(response.getData().getTeachers());
                }
            }
        });

    }
}
