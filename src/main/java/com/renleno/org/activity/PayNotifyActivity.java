/*
 * Sets the notice layout, binds the toolbar with ButterKnife and gives it a title; nothing else is
 * loaded.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;

/**
 * Payment notice: a toolbar and a fixed text.
 */
public class PayNotifyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_notify);
        // Binding must follow setContentView so the toolbar exists when initToolBar runs.
        ButterKnife.bind(this);
        initToolBar(mToolbar, "支付通知");
    }
}
