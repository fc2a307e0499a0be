/*
 * Collects a recipient name, phone number and address for a QR code sticker request and sends them
 * as query parameters of a GET request through OkHttpUtils. The three fields are checked in order,
 * and the first empty one stops the submission with a toast. The request is built only when all
 * three are non-empty. The reply is parsed in the background callback, and its result message is
 * then shown to the user; failures are only logged.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Data;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class QRCodeApplyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.apply)
    Button apply;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_apply);
        // Binding has to follow setContentView so the annotated views exist in the inflated
        // layout; before this call the fields are null.
        ButterKnife.bind(this);
        initToolBar(toolbar, "申请二维码贴纸");
    }

    @OnClick(R.id.apply)
    public void onViewClicked() {
        // Trimming first means input made only of spaces counts as empty and is rejected.
        String sname = name.getText().toString().trim();
        if (TextUtils.isEmpty(sname)) {
            showToast("收件人不能为空");
            return;
        }
        String sphone = phone.getText().toString().trim();
        if (TextUtils.isEmpty(sphone)) {
            showToast("手机号不能为空");
            return;
        }
        String saddress = address.getText().toString().trim();
        if (TextUtils.isEmpty(saddress)) {
            showToast("地址不能为空");
            return;
        }
        // The organisation and user ids come from global constants rather than this screen, and
        // every value travels in the URL query string because this is a GET.
        OkHttpUtils.get()
                .url(URLS.url + URLS.applyqrcode)
                .addParams("orgId", String.valueOf(Constant.ORG_ID))
                .addParams("userId", String.valueOf(Constant.USER_ID))
                .addParams("name", sname)
                .addParams("mobileNo", sphone)
                .addParams("address", saddress)
                .build()
                .execute(new Callback<BaseBean>() {

                    @Override
                    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                        // Runs before onResponse and turns the response body into the bean it
                        // receives.
                        return GsonUtils.fromJson(response, Data.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network and parse failures are only logged, so the user sees no message
                        // in that case.
                        Log.v("zxj", "" + e.toString());
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Shows whatever message the server put in the result, whether it reports
                        // success or failure.
                        showToast(response.getResult().getMsg());
                    }
                });
    }
}
