/*
 * Screen with two tabs, sign-in and sign-out, each backed by a fragment that collects student
 * data, plus a send menu item that submits the data of the visible tab. sendSignInfo maps the
 * current tab to an action code and reads that fragment's getSubInfo list. It then posts a
 * multipart form with the org, user, action, students and status. The reply is parsed on OkHttp's
 * thread, and the result is shown on the UI thread as either a failure toast or a dialog that
 * cannot be cancelled and whose OK button closes the screen.
 */
package com.renleno.org.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.fragment.SignInFragment;
import com.renleno.org.fragment.SignOutFragment;
import com.renleno.org.network.URLS;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tablayout_sign)
    TabLayout mTablayout;
    @BindView(R.id.viewpager_sign)
    ViewPager mViewpager;

    /**
     * Tab titles ("sign in" and "sign out"); their count also sets how many pages SignAdapter
     * offers.
     */
    private String[] mTitles = {"签到", "签离"};

    /**
     * Created once in onCreate; SignAdapter returns these instances for pages 0 and 1, and
     * sendSignInfo reads its data from them.
     */
    private SignInFragment inFragment;
    private SignOutFragment outFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        // The toolbar title is left empty; the tab strip labels the two pages.
        initToolBar(mToolbar, "");
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.send) {
                    sendSignInfo();
                }
                return true;
            }
        });
        inFragment = new SignInFragment();
        outFragment = new SignOutFragment();
        mViewpager.setAdapter(new SignAdapter(getSupportFragmentManager()));
        mTablayout.setupWithViewPager(mViewpager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void sendSignInfo() {
        // Action code sent as "act": tab 0 (sign in) sends 1 and tab 1 (sign out) sends 2; the
        // value 0 would remain only for an index outside the two tabs.
        int action = 0;
        int index = mViewpager.getCurrentItem();
        List<String> info = null;
        if (index == 0) {
            action = 1;
            // getSubInfo is expected to return the students at index 0 and the status at index 1,
            // which is how the form below reads them.
            info = inFragment.getSubInfo();
        } else if (index == 1) {
            action = 2;
            info = outFragment.getSubInfo();
        }
        // Chosen from the tab now, before the request, and read later by the dialog on the UI
        // thread; it is assigned exactly once on each branch, so it stays effectively final for
        // the inner class.
        String successTips;
        if (index == 0) {
            successTips = "您已完成此次签到！";
        } else {
            successTips = "您已经完成此次签离！";
        }
        // A null or empty list stops here with a "no data to submit" toast, before any progress
        // dialog or request.
        if (info == null || info.size() == 0) {
            showToast("没有可提交的数据");
            return;
        }
        // A plain OkHttp client is used here rather than OkHttpUtils, so enqueue delivers its
        // callbacks on OkHttp's worker threads.
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The FORM type sends the fields as multipart/form-data.
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("orgId", String.valueOf(Constant.ORG_ID));
        builder.addFormDataPart("userId", String.valueOf(Constant.USER_ID));
        builder.addFormDataPart("act", String.valueOf(action));
        if (info != null) {
            builder.addFormDataPart("students", info.get(0));
            builder.addFormDataPart("status", info.get(1));
        }

        // The progress dialog opens only after the check above has passed, and both callbacks
        // close it.
        getDialogHelper().showProgressDialog();

        RequestBody body = builder.build();
        Request request = new Request.Builder()
                .url(URLS.url + URLS.signsubmit)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                showToast("请求失败");
                getDialogHelper().dismissProgressDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                getDialogHelper().dismissProgressDialog();
                BaseBean bean = null;
                // Parse errors are caught and leave bean null, which the UI code below reports as
                // a failed request.
                try {
                    bean = GsonUtils.jsonToObj(response.body().string(), BaseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final BaseBean data = bean;
                // The result dialog is built through runOnUiThread because this callback runs on
                // OkHttp's worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null || !data.isSuccess()) {
                            showToast("请求失败");
                        } else {
                            // The dialog cannot be cancelled, so the user must press OK, which
                            // closes it and then finishes SignActivity.
                            new AlertDialog.Builder(SignActivity.this)
                                    .setTitle("提示")
                                    .setMessage(successTips)
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Two-page adapter: position 0 gives the sign-in fragment and any other position the sign-out
     * one, with titles taken from mTitles by position for the TabLayout.
     */
    public class SignAdapter extends FragmentPagerAdapter {
        public SignAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? inFragment : outFragment;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
