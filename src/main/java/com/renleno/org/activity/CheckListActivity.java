/*
 * Takes attendance for one scheduled course. The Course comes in the launching intent, and its
 * students are loaded from the coursestudent endpoint into a CheckAdapter. Each status change in
 * the adapter, and each load, recounts the students still unmarked in the header text. The done
 * menu item posts the marked students as a multipart form. On success a non-cancelable dialog is
 * shown, and closing it finishes the screen.
 */
package com.renleno.org.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.adapter.CheckAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Check;
import com.renleno.org.bean.base.Course;
import com.renleno.org.bean.result.CheckList;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 签到界面
 */
public class CheckListActivity extends BaseActivity {

    /**
     * Read from the extras under "course"; the activity needs a Bundle holding a Course there.
     * getCourseId feeds the student query, and getId is sent as scheduleId.
     */
    private Course course;

    /**
     * The list handed to the adapter; submitData and refreshUnCheckUserInfo both iterate it.
     */
    private List<Check> mList;

    @BindView(R.id.recyclerView_check)
    RecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private CheckAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list);
        ButterKnife.bind(this);
        // getExtras can return null, and then the next line throws, so every launcher must pass
        // the bundle. CourseListActivity does this with a "course" entry.
        Bundle bundle = getIntent().getExtras();
        course = (Course) bundle.getSerializable("course");
        initToolBar(mToolbar, "点名");
        initRecyclerView(mRecyclerView, true);
        // The done item comes from menu_done, which onCreateOptionsMenu inflates; any other item
        // is consumed without action.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.done) {
                    submitData();
                }
                return true;
            }
        });
        initRecyclerView(mRecyclerView, true);
        mList = new ArrayList<>();
        mAdapter = new CheckAdapter(getBaseContext(), R.layout.item_check, mList);
        mAdapter.setStateChangedListener(mOnCheckedChangeListener);
        mRecyclerView.setAdapter(mAdapter);
        // The load starts only after the adapter and listener are attached, so the first result
        // can be displayed and counted.
        getCheckData();
    }

    private void getCheckData() {
        OkHttpUtils.get().url(URLS.url + URLS.coursestudent)
                .addParams("courseId", String.valueOf(course.getCourseId()))
                .build()
                .execute(new Callback<BaseBean<CheckList>>() {
                    @Override
                    public BaseBean<CheckList> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response, CheckList.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(BaseBean<CheckList> response, int id) {
                        // A missing or unsuccessful response shows a toast, while a successful one
                        // without data or students is ignored silently.
                        if (response == null || !response.isSuccess()) {
                            showToast("请求失败");
                        } else {
                            CheckList data = response.getData();
                            if (data == null) {
                                return;
                            }
                            List<Check> sts = data.getStudents();
                            if (sts == null) {
                                return;
                            }
                            mAdapter.addAll(sts);
                            // The remaining count is refreshed only after the students are added,
                            // so the header reflects the loaded list.
                            refreshUnCheckUserInfo();
                        }
                    }
                });
    }

    private CheckAdapter.StateChangedListener mOnCheckedChangeListener =
            new CheckAdapter.StateChangedListener() {

                @Override
                public void onStateChanged(int position, Check data) {
                    refreshUnCheckUserInfo();
                }
            };

    /**
     * Only entries with a nonzero local status are sent, as two parallel comma lists in the same
     * order. For ids 7, 9 and 12 with local statuses 1, 0 and 2, students is "7,12" and status is
     * "1,2". If nothing is marked, both fields are empty strings.
     */
    private void submitData() {
        StringBuilder builderstudent = new StringBuilder();
        StringBuilder builderstatus = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            Check check = mList.get(i);
            if (check.getLocalStatus() != 0) {
                if (builderstudent.length() > 0) {
                    builderstudent.append(",");
                    builderstatus.append(",");
                }
                builderstudent.append(check.getId());
                builderstatus.append(check.getLocalStatus());
            }
        }

        // The form is posted with a plain OkHttpClient, so the callbacks below run on OkHttp's
        // background thread, not the main thread.
        OkHttpClient okHttpClient=new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("scheduleId",String.valueOf(course.getId()));
        builder.addFormDataPart("userId",String.valueOf(Constant.USER_ID));
        builder.addFormDataPart("students",builderstudent.toString());
        builder.addFormDataPart("status",builderstatus.toString());
        getDialogHelper().showProgressDialog();
        RequestBody body = builder.build();
        okhttp3.Request request=new okhttp3.Request.Builder().url(URLS.url+URLS.checksubmit).post(body).build();
        Call call= okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                getDialogHelper().dismissProgressDialog();
                showToast("请求失败");
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                getDialogHelper().dismissProgressDialog();
                BaseBean bean = null;
                // Any failure to read or parse the body leaves bean null, which is reported as a
                // failed request.
                try {
                    String responseStr = response.body().string();
                    Log.d("ttt", "" + responseStr);
                    bean = GsonUtils.jsonToObj(responseStr, BaseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final BaseBean data = bean;
                if (data == null) {
                    showToast("请求失败");
                    return;

                }
                // The result dialog is built inside runOnUiThread because Android views and
                // dialogs must be created on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null || !data.isSuccess()) {
                            showToast("请求失败,请稍后再尝试");
                        } else {
                            // The dialog cannot be cancelled, so the user must press OK; that
                            // dismisses it and finishes the screen.
                            new AlertDialog.Builder(CheckListActivity.this).setTitle("提示").setMessage("您已完成此次点名！")
                                    .setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }

                            }).show();
                        }
                    }
                });
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Counts students who are neither marked locally nor already given a server status. With five
     * students, two marked locally and one with a nonzero server status, two remain. The count is
     * put into the check_remain_info_format resource and shown as HTML.
     */
    private void refreshUnCheckUserInfo() {
        TextView tv = findViewById(R.id.check_info);

        int remainCount = 0;
        for (Check c : mList) {
            if (c.getLocalStatus() == 0 && c.getStatus() == 0) {
                remainCount++;
            }
        }
        String fmt = getString(R.string.check_remain_info_format);
        tv.setText(Html.fromHtml(String.format(fmt, remainCount)));
    }
}
