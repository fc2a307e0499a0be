/*
 * Resets a forgotten password in two steps driven by one click handler. The verify button sends
 * the trimmed mobile number to the verify endpoint, and the submit button checks four inputs and
 * posts them to the reset endpoint. Both replies are parsed as Data and their result message is
 * toasted. Only a reset reply whose result code is 0 closes the screen.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Data;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.verify)
    TextView verify;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.again)
    EditText again;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        initToolBar(toolbar, "忘记密码");
    }

    /**
     * One handler serves both buttons and branches on the clicked view's id.
     */
    @OnClick({R.id.verify, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verify:
                // Trimming means a number made only of spaces counts as empty and is rejected
                // before any request.
                String no = mobile.getText().toString().trim();
                if (TextUtils.isEmpty(no)) {
                    showToast("手机号不能为空");
                    return;
                }
                // The request sends type "2" with the number. Nothing here records that a code was
                // sent; submit checks only that the code field is filled.
                OkHttpUtils.get().url(URLS.url + URLS.verify)
                        .addParams("mobileNo", no)
                        .addParams("type", "2")
                        .build()
                        .execute(new Callback<BaseBean>() {
                            @Override
                            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                                return GsonUtils.fromJson(response, Data.class);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Network or parse failures show a fixed message instead of any
                                // server text.
                                showToast("获取验证码失败");
                            }

                            @Override
                            public void onResponse(BaseBean response, int id) {
                                showToast(response.getResult().getMsg());
                            }
                        });
                break;
            case R.id.btn_submit:
                String mob = mobile.getText().toString().trim();
                String code_v = code.getText().toString().trim();
                String pass = pwd.getText().toString().trim();
                String check_pass = again.getText().toString().trim();
                // Checks run in field order and stop at the first failure, so one message shows
                // per tap. An empty mobile is reported even when every other field is empty too.
                if (TextUtils.isEmpty(mob)) {
                    showToast("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(code_v)) {
                    showToast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pass)) {
                    showToast("新密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(check_pass)) {
                    showToast("确认密码不能为空");
                    return;
                }
                // The comparison uses trimmed text, so "abc " and "abc" count as equal and both
                // are sent as "abc".
                if (!pass.equals(check_pass)) {
                    showToast("新密码和确认密码必须保持一致");
                    return;
                }
                // Both new-password fields travel to the server in the body of this POST.
                OkHttpUtils.post().url(URLS.url + URLS.reset)
                        .addParams("mobileNo", mob)
                        .addParams("verifyCode", code_v)
                        .addParams("newPwd", pass)
                        .addParams("confirmPwd", check_pass)
                        .build()
                        .execute(new Callback<BaseBean>() {
                            @Override
                            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                                return GsonUtils.fromJson(response, Data.class);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showToast("请求失败");
                            }

                            @Override
                            public void onResponse(BaseBean response, int id) {
                                showToast(response.getResult().getMsg());
                                // Code 0 closes the screen; any other code leaves the form filled
                                // so it can be corrected and submitted again.
                                if (Integer.valueOf(response.getResult().getCode()) == 0) {
                                    finish();
                                }
                            }
                        });
                break;
        }
    }
}
