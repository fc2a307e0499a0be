/*
 * Gives every screen a shared lifecycle. onCreate makes a DialogHelper and registers the activity
 * with AppManager. Window attach and detach switch whether that helper may show anything, and
 * onDestroy finishes the helper before unregistering. getDialogHelper returns null until
 * super.onCreate has run. Toolbar, list, intent-extra and navigation helpers are thin wrappers
 * over platform calls. Permission results go to EasyPermissions, which reports back through two
 * empty callbacks that subclasses override.
 */
package com.renleno.org.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.renleno.org.common.AppManager;
import com.renleno.org.recycler.PaddingDecoration;
import com.renleno.org.recycler.PullRecyclerView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 所有页面的基类：标题栏、列表初始化、参数读取、页面跳转、提示与权限回调
 */
public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Lives from onCreate to onDestroy; fragments hosted by this activity share it through
     * BaseFragment.getDialogHelper.
     */
    private DialogHelper mDialogHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialogHelper = new DialogHelper(this);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Showing is enabled only between window attach and detach, so DialogHelper can refuse to
        // show a dialog once the window is gone.
        mDialogHelper.setShowable(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDialogHelper.setShowable(false);
    }

    @Override
    protected void onDestroy() {
        // The helper is finished first, before unregistering and before super.onDestroy, while the
        // activity is still whole.
        mDialogHelper.onFinish();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    public DialogHelper getDialogHelper() {
        return mDialogHelper;
    }

    /**
     * 标题栏，带返回箭头
     */
    protected void initToolBar(Toolbar toolbar, String title) {
        initToolBar(toolbar, title, true);
    }

    protected void initToolBar(Toolbar toolbar, int titleId) {
        initToolBar(toolbar, getString(titleId), true);
    }

    /**
     * @param back 是否显示返回箭头（点击关闭页面）
     */
    protected void initToolBar(Toolbar toolbar, String title, boolean back) {
        // A null title becomes an empty string on both the toolbar and the action bar.
        toolbar.setTitle(title == null ? "" : title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is set again after setSupportActionBar; without this the action bar shows
            // the activity label instead.
            actionBar.setTitle(title == null ? "" : title);
            actionBar.setDisplayHomeAsUpEnabled(back);
        }
        // When back is false, no navigation listener is set and the home arrow stays hidden.
        if (back) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item also finishes the page, covering the menu route to the arrow.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 纵向列表
     *
     * @param divider 是否显示分割线
     */
    protected void initRecyclerView(RecyclerView recyclerView, boolean divider) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 重复调用时不再添加分割线
        if (divider && recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
    }

    /**
     * 纵向列表，每行四周留出 padding（像素）
     */
    protected void initRecyclerView(RecyclerView recyclerView, boolean divider, int padding) {
        initRecyclerView(recyclerView, divider);
        // The divider check above counts every decoration, so after this call a later
        // initRecyclerView with divider true adds no divider.
        recyclerView.addItemDecoration(new PaddingDecoration(padding));
    }

    protected void initRecyclerView(PullRecyclerView recyclerView, boolean divider) {
        // Configures the inner RecyclerView that the PullRecyclerView exposes.
        initRecyclerView(recyclerView.getRecyclerView(), divider);
    }

    /**
     * 读取 Intent 参数，没有时为 null
     */
    protected String getStringFromBundle(String key) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : extras.getString(key);
    }

    /**
     * 读取 Intent 参数，没有时为 0
     */
    protected int getIntFromBundle(String key) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? 0 : extras.getInt(key);
    }

    /**
     * 读取 Intent 参数，没有时为 false
     */
    protected boolean getBooleanFromBundle(String key) {
        Bundle extras = getIntent().getExtras();
        // The short-circuit keeps getBoolean from being called on a null Bundle.
        return extras != null && extras.getBoolean(key);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras; otherwise the bundle's entries are
        // copied into the intent.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, requestCode, null);
    }

    public void openActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this activity's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 可在任意线程调用
     */
    public void showToast(final String msg) {
        // runOnUiThread runs the toast at once on the UI thread and posts it from any other
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast uses the application context, so it does not hold this activity.
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the grant results, calls onPermissionsGranted or
        // onPermissionsDenied on this activity, and runs any @AfterPermissionGranted method for
        // the request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Both callbacks do nothing here; a subclass overrides them to react.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
