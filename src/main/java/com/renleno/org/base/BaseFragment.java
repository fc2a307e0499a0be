/*
 * Supplies fragments with the same helpers as BaseActivity: list setup, activity starts, toasts
 * and a dialog helper. Under a BaseActivity host the dialog helper is borrowed, so the fragment
 * and its host show through one object. Under any other host the fragment builds and keeps its own
 * helper, made showable at once because nothing here switches it off on window detach.
 */
package com.renleno.org.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment 基类：列表初始化、页面跳转、提示与进度框
 */
public class BaseFragment extends Fragment {

    /**
     * Used only when the host is not a BaseActivity.
     */
    private DialogHelper mDialogHelper;

    protected void initRecyclerView(RecyclerView recyclerView) {
        // getContext is null while the fragment is detached, so call this only while it is
        // attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        // The intent is built from getActivity, so this needs an attached fragment.
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 可在任意线程调用；页面已离开时不再提示
     */
    public void showToast(final String msg) {
        final FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so the toast is dropped rather than posted.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 宿主是 BaseActivity 时共用它的进度框
     */
    public DialogHelper getDialogHelper() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getDialogHelper();
        }
        // Created lazily and kept, so later calls under the same host reuse one helper.
        if (mDialogHelper == null) {
            mDialogHelper = new DialogHelper(activity);
            mDialogHelper.setShowable(true);
        }
        return mDialogHelper;
    }

    /**
     * 交给 EasyPermissions，授权后执行 @AfterPermissionGranted 方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
