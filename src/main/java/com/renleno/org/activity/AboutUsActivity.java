/*
 * Binds the views, sets the toolbar title, then asks the package manager for this app's own
 * package info and writes the app label and the version name into the two text views.
 */
package com.renleno.org.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;

/**
 * Shows the app's name and version as the package manager reports them.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);
        initToolBar(mToolbar, "关于我们");

        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            name.setText(pi.applicationInfo.loadLabel(pm));
            version.setText("版本 " + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception has to be caught; if it is thrown, both text views keep
            // whatever text the layout gave them.
            e.printStackTrace();
        }
    }
}
