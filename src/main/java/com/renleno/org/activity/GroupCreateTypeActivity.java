/*
 * Lets the user choose between two kinds of group before creating one. The free image opens
 * GroupCreateActivity with fee 1, and the pay image opens GroupCreatePayActivity with fee 2. In
 * both cases the value is passed in a bundle under "fee".
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;

public class GroupCreateTypeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_free)
    ImageView imgFree;
    @BindView(R.id.img_pay)
    ImageView imgPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create_type);
        ButterKnife.bind(this);
        initToolBar(mToolbar, "创建链课圈");
    }

    @OnClick({R.id.img_free, R.id.img_pay})
    public void onViewClicked(View view) {
        // A fresh bundle is built in each branch, so no value carries over between taps.
        Bundle bundle;
        switch (view.getId()) {
            case R.id.img_free:
                bundle = new Bundle();
                bundle.putInt("fee", 1);
                openActivity(GroupCreateActivity.class, bundle);
                break;
            case R.id.img_pay:
                bundle = new Bundle();
                bundle.putInt("fee", 2);
                openActivity(GroupCreatePayActivity.class, bundle);
                break;
        }
    }
}
