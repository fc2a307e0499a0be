/*
 * Binds its views, then requests the organisation's details by GET for Constant.ORG_ID and fills
 * the image and text views from the reply. A progress dialog covers the request and is closed on
 * both error and response. A failed or empty reply only shows a toast and leaves the views as the
 * layout set them.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Org;
import com.renleno.org.bean.result.OrgDetail;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.imageloader.ImageLoader;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Shows the current organisation (Constant.ORG_ID) as the server describes it.
 */
public class OrgDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.feature)
    TextView feature;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_detail);
        // Binding must come after setContentView, because the views are looked up in that layout,
        // and before getOrgDetail, whose callback writes to them.
        ButterKnife.bind(this);
        initToolBar(mToolbar, "机构详情");
        getOrgDetail();
    }

    private void getOrgDetail() {
        getDialogHelper().showProgressDialog();
        OkHttpUtils.get().url(URLS.url + URLS.orgdetail)
                .addParams("orgId", String.valueOf(Constant.ORG_ID))
                .build()
                .execute(new Callback<BaseBean<OrgDetail>>() {
                    @Override
                    public BaseBean<OrgDetail> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response, OrgDetail.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getDialogHelper().dismissProgressDialog();
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(BaseBean<OrgDetail> response, int id) {
                        getDialogHelper().dismissProgressDialog();
                        // Four failures are handled together: no reply, an unsuccessful result, no
                        // data, or data without an Org. Only the first shows the fixed text; the
                        // others show the server's message.
                        if (response == null || !response.isSuccess() || response.getData() == null
                                || response.getData().getOrg() == null) {
                            showToast(response == null ? "请求失败" : response.getResult().getMsg());
                            return;
                        }
                        Org org = response.getData().getOrg();
                        ImageLoader.loadImage(getBaseContext(), org.getImage(), image);
                        // Each text is set straight from the Org, so a null value from the server
                        // leaves that view empty.
                        name.setText(org.getName());
                        contact.setText(org.getContact());
                        mobile.setText(org.getMobileNo());
                        address.setText(org.getAddress());
                        summary.setText(org.getSummary());
                        feature.setText(org.getFeature());
                    }
                });
    }
}
