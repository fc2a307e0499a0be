/*
 * Shows the group detail layout and nothing more; it binds no views and reads no extras.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;

public class GroupDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
    }
}
