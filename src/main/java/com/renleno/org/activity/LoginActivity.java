/*
 * Checks the entered mobile number and password, then posts them to the login endpoint while a
 * progress dialog is shown. On success it stores the user in preferences and sets the shared
 * Constant fields before opening the next screen. login() validates the input and sends the
 * request, and its callback parses the reply into BaseBean<User>. onLogin() saves the state,
 * registers with push once the role is settled, and then finishes this screen.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Role;
import com.renleno.org.bean.base.User;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.common.PreferencesUtils;
import com.renleno.org.network.URLS;
import com.renleno.org.push.PushUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Mobile number and password login. One role goes straight to MainActivity, several to
 * OrgListActivity to choose from.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mobile;
    private EditText pwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // 登录页是入口，不带返回箭头
        initToolBar(findViewById(R.id.toolbar), "登录", false);
        mobile = findViewById(R.id.mobile);
        pwd = findViewById(R.id.pwd);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.forget).setOnClickListener(this);
        findViewById(R.id.apply).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.forget:
                openActivity(ForgetActivity.class);
                break;
            case R.id.apply:
                openActivity(ApplyActivity.class);
                break;
        }
    }

    private void login() {
        // Both fields are trimmed, so input made only of spaces counts as empty and stops with a
        // toast before any request is sent.
        String no = mobile.getText().toString().trim();
        String pass = pwd.getText().toString().trim();
        if (TextUtils.isEmpty(no)) {
            showToast("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            showToast("密码不能为空");
            return;
        }
        // The dialog shown here is dismissed in both onError and onResponse, so each outcome of
        // the request closes it.
        getDialogHelper().showProgressDialog();
        // 密码与修改密码接口一样明文提交
        OkHttpUtils.post().url(URLS.url + URLS.login)
                .addParams("mobileNo", no)
                .addParams("password", pass)
                .build()
                .execute(new Callback<BaseBean<User>>() {
                    @Override
                    public BaseBean<User> parseNetworkResponse(Response response, int id) throws Exception {
                        // Parses the body into a BaseBean whose data is a User.
                        return GsonUtils.fromJson(response, User.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getDialogHelper().dismissProgressDialog();
                        showToast("登录失败");
                    }

                    @Override
                    public void onResponse(BaseBean<User> response, int id) {
                        getDialogHelper().dismissProgressDialog();
                        // A reply that is null, marked unsuccessful or without data counts as a
                        // failure; a null reply shows the fixed text, and any other failed reply
                        // shows the server's result message.
                        if (response == null || !response.isSuccess() || response.getData() == null) {
                            showToast(response == null ? "登录失败" : response.getResult().getMsg());
                            return;
                        }
                        onLogin(response.getData());
                    }
                });
    }

    private void onLogin(User user) {
        // The user JSON and the login flag are written first, and USER_ID is set in the shared
        // static Constant fields.
        PreferencesUtils prefs = PreferencesUtils.getInstance(getBaseContext());
        prefs.putString("user", GsonUtils.objToJson(user));
        prefs.putBoolean("login", true);
        Constant.USER_ID = user.getId();
        List<Role> roles = user.getRels();
        // A null list counts as not single, and so does a list with zero or with two or more
        // roles. For example, three roles open OrgListActivity with the stored role cleared.
        boolean single = roles != null && roles.size() == 1;
        if (single) {
            // 只有一个机构：与 OrgListActivity 选中时一样保存
            Role role = roles.get(0);
            prefs.putString("role", GsonUtils.objToJson(role));
            Constant.ORG_ID = role.getOrgId();
            Constant.TYPE = role.getUserType();
        } else {
            // 旧的角色不再作数，等用户在机构列表里选
            prefs.putString("role", "");
        }
        // 别名带上 TYPE，所以在角色确定之后注册
        PushUtils.registerPushUser(getBaseContext());
        openActivity(single ? MainActivity.class : OrgListActivity.class);
        // finish() removes the login screen, so back does not return to it.
        finish();
    }
}
