/*
 * Lets the user change the account's mobile number in two steps: first request a verification code
 * for the typed number, then submit the number and the code. Both buttons go through
 * onViewClicked. It checks the inputs, shows a progress dialog and sends a GET request whose
 * callbacks dismiss the dialog again. The server's message is shown as a toast after each
 * response. A result code of 0 on submit logs the user out and restarts the app at LoginActivity.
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
import com.renleno.org.common.AppManager;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.common.PreferencesUtils;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class NumberChangeActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.number)
	EditText number;
	@BindView(R.id.verify)
	TextView verify;
	@BindView(R.id.code)
	EditText code;
	@BindView(R.id.submit)
	Button submit;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number_change);
		ButterKnife.bind(this);

		initToolBar(toolbar, "修改账号");
	}


	@OnClick({R.id.verify, R.id.submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.verify:
				// The input is trimmed, so a field holding only spaces counts as empty and no
				// request is sent.
				String mobile = number.getText().toString().trim();
				if (TextUtils.isEmpty(mobile)) {
					showToast("手机号不能为空");
					return;
				}
				getDialogHelper().showProgressDialog();
				OkHttpUtils.get().url(URLS.url + URLS.verify)
						.addParams("mobileNo", mobile)
						.addParams("type","2")
						.build().execute(new Callback<BaseBean>() {
					@Override
					public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
						// The raw BaseBean is parsed with Data as its payload type; only
						// getResult() is read from it afterwards.
						return GsonUtils.fromJson(response, Data.class);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						showToast("获取验证码失败");
						getDialogHelper().dismissProgressDialog();
					}

					@Override
					public void onResponse(BaseBean response, int id) {
						getDialogHelper().dismissProgressDialog();
						showToast(response.getResult().getMsg());
					}
				});
				break;
			case R.id.submit:
				String no = number.getText().toString().trim();
				if (TextUtils.isEmpty(no)) {
					showToast("手机号不能为空");
					return;
				}
				String verifyCode = code.getText().toString().trim();
				// Both fields must be non-empty after trimming before the dialog is shown, so a
				// failed check never leaves a dialog open.
				if (TextUtils.isEmpty(verifyCode)) {
					showToast("验证码不能为空");
					return;
				}
				getDialogHelper().showProgressDialog();
				OkHttpUtils.get().url(URLS.url + URLS.changeno)
						.addParams("userId", String.valueOf(Constant.USER_ID))
						.addParams("mobileNo", no)
						.addParams("verifyCode", verifyCode)
						.build().execute(new Callback<BaseBean>() {
					@Override
					public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
						return GsonUtils.fromJson(response, Data.class);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						getDialogHelper().dismissProgressDialog();
						showToast("请求失败");
					}

					@Override
					public void onResponse(BaseBean response, int id) {
						getDialogHelper().dismissProgressDialog();
						showToast(response.getResult().getMsg());
						// getCode() must hold a numeric string, because Integer.valueOf throws on
						// anything else; only 0 leads to the logout path.
						if (Integer.valueOf(response.getResult().getCode()) == 0) {
							// The login flag is cleared and every activity tracked by AppManager
							// is finished before LoginActivity opens, so screens opened under the
							// old number are closed.
							PreferencesUtils.getInstance(getBaseContext()).putBoolean("login", false);
							AppManager.getAppManager().finishAllActivity();
							openActivity(LoginActivity.class);
						}
					}
				});
				break;
		}
	}
}
