/*
 * Lets the signed-in user change their password through a three-field form. On submit, the fields
 * are checked in order and the first failed check shows a toast. If all pass, the user id, old
 * password, new password and confirmation are posted to URLS.changepwd. The server's message is
 * always shown. A result code of 0 clears the saved login flag, closes every activity through
 * AppManager and opens LoginActivity.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Data;
import com.renleno.org.common.AppManager;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.common.PreferencesUtils;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:修改密码
 */

public class PasswordChangeActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.oldPwd)
    EditText oldPwd;
    @BindView(R.id.newPwd)
    EditText newPwd;
    @BindView(R.id.againPwd)
    EditText againPwd;
    @BindView(R.id.submit)
    Button submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        ButterKnife.bind(this);
        initToolBar(toolbar, "修改密码");
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        // Input is trimmed, so a field of only spaces counts as empty and spaces at either end are
        // not sent.
        final String old = oldPwd.getText().toString().trim();
        final String pwd = newPwd.getText().toString().trim();
        final String again = againPwd.getText().toString().trim();
        if (TextUtils.isEmpty(old)) {
            showToast("旧密码不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("新密码不能为空");
        } else if (TextUtils.isEmpty(again)) {
            showToast("确认密码不能为空");
        } else if (!pwd.equals(again)) {
            showToast("新密码和确认密码必须保持一致");
        } else {
            OkHttpUtils.post()
                    .url(URLS.url + URLS.changepwd)
                    .addParams("userId", String.valueOf(Constant.USER_ID))
                    .addParams("oldPwd", old)
                    .addParams("newPwd", pwd)
                    .addParams("confirmPwd", again)
                    .build()
                    .execute(new Callback<BaseBean>() {
                        @Override
                        public BaseBean parseNetworkResponse(Response response, int id) throws Exception {

                            // The Data class sets the type that GsonUtils gives to the data inside
                            // the BaseBean.
                            return GsonUtils.fromJson(response, Data.class);
                        }

                        // On a request failure the form stays as it was.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("请求失败");
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            // The server message is shown for every reply, whether or not the
                            // change succeeded.
                            showToast(response.getResult().getMsg());
                            // The code is parsed as an integer, and only 0 counts as success.
                            if (Integer.valueOf(response.getResult().getCode()) == 0) {
                                // The login flag is cleared before all screens close, so
                                // LoginActivity opens on a signed-out state and a new login is
                                // required.
                                PreferencesUtils.getInstance(getBaseContext()).putBoolean("login", false);
                                AppManager.getAppManager().finishAllActivity();
                                openActivity(LoginActivity.class);
                            }
                        }
                    });
        }
    }
}
