/*
 * Settings screen that routes five clickable views: change password, about, clear cache, check for
 * updates and log out. Logout sends Constant.USER_ID to the server. Only on a successful reply
 * does it clear the stored login flag, unregister push, close the open activities and open the
 * login screen. The update path first makes sure it has storage permission, then asks the server
 * for the latest Android version and compares its version code with the installed one. If the user
 * confirms, it downloads the APK into the cache directory and passes it to Utils.installApp.
 */
package com.renleno.org.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Data;
import com.renleno.org.bean.base.Version;
import com.renleno.org.bean.result.VersionInfo;
import com.renleno.org.common.AppManager;
import com.renleno.org.common.Constant;
import com.renleno.org.common.FileUtils;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.common.PreferencesUtils;
import com.renleno.org.network.URLS;
import com.renleno.org.push.PushUtils;
import com.renleno.org.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pwd)
    TextView pwd;
    @BindView(R.id.about)
    TextView about;
    @BindView(R.id.update)
    TextView update;
    @BindView(R.id.cache)
    TextView cache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initToolBar(toolbar, "设置");
    }

    /**
     * One handler for all five views; Butter Knife calls it with the clicked view, and the switch
     * picks the action by the view's id.
     */
    @OnClick({R.id.pwd, R.id.about, R.id.cache, R.id.update, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pwd:
                openActivity(PasswordChangeActivity.class);
                break;
            case R.id.about:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.cache:
                // The success toast follows straight after the delete call, with no check of its
                // outcome.
                FileUtils.deleteCacheFile(getBaseContext());
                showToast("已成功清除缓存");
                break;
            case R.id.update:
                checkUpdate();
                break;
            case R.id.btn_logout:
                // The progress dialog is closed in both onError and onResponse, so every outcome
                // of the logout request removes it.
                getDialogHelper().showProgressDialog();
                String url = URLS.url + URLS.logout;
                OkHttpUtils.get().url(url)
                        .addParams("userId", String.valueOf(Constant.USER_ID))
                        .build()
                        .execute(new Callback<BaseBean>() {
                            @Override
                            public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                                return GsonUtils.fromJson(response, Data.class);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showToast("请求失败");
                                getDialogHelper().dismissProgressDialog();
                            }

                            @Override
                            public void onResponse(BaseBean response, int id) {
                                getDialogHelper().dismissProgressDialog();
                                // A null body, or one whose isSuccess is false, is handled like a
                                // network failure and leaves the user logged in.
                                if (response == null || !response.isSuccess()) {
                                    showToast("请求失败");
                                } else {
                                    // Order matters here: the stored login flag is cleared first,
                                    // then push is stopped for this user, then the open activities
                                    // are closed, and only after that is LoginActivity started.
                                    PreferencesUtils.getInstance(getBaseContext()).putBoolean("login", false);
                                    PushUtils.unregisterPushUser(getBaseActivity());
                                    AppManager.getAppManager().finishAllActivity();
                                    openActivity(LoginActivity.class);
                                }
                            }
                        });
                break;

        }
    }

    /**
     * Request code 2 ties this method to the permission request below: once EasyPermissions sees
     * both storage permissions granted for code 2, it calls checkUpdate again, which then passes
     * the check and goes on to checkUpdateInner.
     */
    @AfterPermissionGranted(2)
    public void checkUpdate() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            checkUpdateInner();
        } else {
            // Asks for both storage permissions and shows a rationale message; the update check
            // itself waits until they are granted.
            EasyPermissions.requestPermissions(this, "需要读取文件权限", 2, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Asks the server for the newest Android build for user type "1", then decides whether to
     * offer an update.
     */
    private void checkUpdateInner() {
        getDialogHelper().showProgressDialog();
        OkHttpUtils.get()
                .url(URLS.url + URLS.version)
                .addParams("device", "Android")
                .addParams("userType", "1")
                .build()
                .execute(new Callback<BaseBean<VersionInfo>>() {
                    @Override
                    public BaseBean<VersionInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response, VersionInfo.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getDialogHelper().dismissProgressDialog();
                        showToast("检测失败");
                    }

                    @Override
                    public void onResponse(BaseBean<VersionInfo> response, int id) {
                        getDialogHelper().dismissProgressDialog();
                        // Only a result code equal to 0 goes further; any other code just closes
                        // the progress dialog and shows no message.
                        if (Integer.valueOf(response.getResult().getCode()) == 0) {
                            // 获取本机版本号
                            PackageManager pm = getBaseContext().getPackageManager();
                            try {
                                PackageInfo pi = pm.getPackageInfo(getBaseContext().getPackageName(), 0);
                                int installedVersionCode = pi.versionCode;
                                int latestVersionCode = response.getData().getVersionInfo().getVersionCode();
                                // An update is offered only when the server's code is strictly
                                // greater. With 12 installed, a server code of 13 shows the
                                // dialog, while 12 or anything lower shows the "already the latest
                                // version" toast.
                                if (latestVersionCode > installedVersionCode) {
                                    showUpdateDialog(response.getData().getVersionInfo());
                                } else {
                                    showToast("已是最新版本");
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                showToast("检测失败");
                            }
                        }
                    }
                });
    }

    /**
     * Shows the server's description with a confirm button that starts the download and a cancel
     * button whose empty listener simply lets the dialog close.
     */
    private void showUpdateDialog(final Version version) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("版本更新提示！");
        builder.setMessage(version.getDesc());
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The version code is passed along so that the downloaded file is named after it.
                updateVersion(version.getUrl(), version.getVersionCode());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private void updateVersion(final String url, final int version) {
        getDialogHelper().showProgressDialog("下载中...",false);
        // Names the download after the version code, so version 13 is saved as 13.apk in the app
        // cache directory. Any file already there under that name is deleted before the new
        // download starts.
        File file = new File(FileUtils.getCacheDir(getBaseContext()), version + ".apk");
        if (file.exists()) {
            file.delete();
        }
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(FileUtils.getCacheDir(getBaseContext()), version + ".apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getDialogHelper().dismissProgressDialog();
                        showToast("下载失败");
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        getDialogHelper().dismissProgressDialog();
                        getDialogHelper().dismissProgressDialog();
                        // Installs the downloaded APK, passing its absolute path and the app's
                        // file provider authority string.
                        Utils.installApp(SettingActivity.this, response.getAbsolutePath(), "com.renleno.org.fileprovider");
                    }
                });
    }

}
