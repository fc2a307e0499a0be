/*
 * Collects a name and a mobile number and validates them. The number is valid only if it is 11
 * characters long once spaces are removed. Valid input is sent as query parameters in a GET to the
 * apply endpoint. Views are bound in onCreate, so they exist before any click reaches
 * onViewClicked. If the server returns result code 0, the user is told the application was
 * submitted and the screen closes.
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
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class ApplyActivity extends BaseActivity {


    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        ButterKnife.bind(this);
        initToolBar(toolbar, "申请入驻");
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears. For example,
     * an empty name is reported even if the phone is also empty.
     */
    @OnClick(R.id.btn_apply)
    public void onViewClicked() {
        String sname = name.getText().toString().trim();
        if (TextUtils.isEmpty(sname)) {
            showToast("姓名不能为空");
            return;
        }
        String sphone = phone.getText().toString().trim();
        if (TextUtils.isEmpty(sphone)) {
            showToast("手机号不能为空");
            return;
        }
        // Spaces are removed before the length check, and mobileNo sends the number without them.
        String phonenumber=sphone.replaceAll(" ","");
        // Input such as "138 0013 8000" becomes 13800138000, which has 11 characters and passes; a
        // 10- or 12-character result is rejected.
        if (phonenumber.length()!=11) {
            showToast("请输入正确的手机号");
            return;
        }
        OkHttpUtils.get().url(URLS.url + URLS.apply).
                addParams("name",sname)
                .addParams("mobileNo",phonenumber)
                .build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.fromJson(response, Data.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or parsing failures only show a toast, and the form keeps what the user
                // typed.
                showToast("请求失败");
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // Only code 0 counts as accepted. With any other code nothing is shown and the
                // screen stays open.
                if (Integer.valueOf(response.getResult().getCode())==0){
                    showToast("申请已经提交，请等待客服来电");
                    finish();
                }

            }
        });

    }
}
