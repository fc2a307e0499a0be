/*
 * Exercises the settings reached from the Mine tab: logout, changing the mobile number and the
 * password, the about page, clearing the cache and downloading an update. mine(), settings() and
 * relogin() are the shared steps. Each change test ends by logging in again with the new value, so
 * it passes only if the server stored the change.
 */
package com.renleno.org;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.renleno.org.activity.AboutUsActivity;
import com.renleno.org.activity.LoginActivity;
import com.renleno.org.activity.MainActivity;
import com.renleno.org.activity.NumberChangeActivity;
import com.renleno.org.activity.PasswordChangeActivity;
import com.renleno.org.activity.SettingActivity;
import com.renleno.org.common.FileUtils;
import com.renleno.org.common.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {
    /** Logs in and shows the Mine tab. */
    static Activity mine(String mobile) {
        Activity main = login(mobile, MainActivity.class);
        click(main, R.id.tab_mine);
        return main;
    }

    /**
     * Builds on mine() and opens the settings screen from the Mine tab.
     */
    static SettingActivity settings(String mobile) {
        click(mine(mobile), R.id.setting);
        return next(SettingActivity.class);
    }

    /**
     * Signs in through the real login form; reaching MainActivity is the check that the
     * credentials were accepted.
     */
    static void relogin(String mobile, String pwd) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.mobile, mobile);
        type(login, R.id.pwd, pwd);
        click(login, R.id.btn_login);
        next(MainActivity.class);
    }

    @Test
    public void logoutRemovesAliasAndOpensLogin() {
        SettingActivity s = settings("13800000001");
        // Login has set a push alias for this user, and the test checks that logout clears it.
        assertEquals("user1_1", JPushInterface.getAlias(RuntimeEnvironment.getApplication()));
        click(s, R.id.btn_logout);
        next(LoginActivity.class);
        assertTrue(s.isFinishing());
        // The default of true makes this fail if the key is missing, so logout has to store false
        // explicitly.
        assertFalse(PreferencesUtils.getInstance(s).getBoolean("login", true));
        assertNull(JPushInterface.getAlias(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void changeMobileNumberThenLogInWithIt() {
        Activity main = mine("13800000002");
        click(main, R.id.mynumber);
        NumberChangeActivity n = next(NumberChangeActivity.class);
        type(n, R.id.number, "13900000222");
        click(n, R.id.submit);
        // Submitting before a code has been requested is refused locally.
        assertEquals("验证码不能为空", toast());
        click(n, R.id.verify);
        waitToast("验证码已发送");
        // The code is the one the test server issued for the new number.
        type(n, R.id.code, server.verifyCode("13900000222"));
        click(n, R.id.submit);
        waitToast("手机号修改成功，请重新登录");
        next(LoginActivity.class);
        // The main screen closes as well, since the user must log in again.
        assertTrue(main.isFinishing());
        relogin("13900000222", "123456");
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        SettingActivity s = settings("13800000002");
        click(s, R.id.pwd);
        PasswordChangeActivity p = next(PasswordChangeActivity.class);
        type(p, R.id.oldPwd, "123456");
        type(p, R.id.newPwd, "654321");
        // A confirmation that differs from the new password is caught before any request is sent.
        type(p, R.id.againPwd, "654320");
        click(p, R.id.submit);
        assertEquals("新密码和确认密码必须保持一致", toast());
        type(p, R.id.againPwd, "654321");
        click(p, R.id.submit);
        waitToast("密码修改成功，请重新登录");
        next(LoginActivity.class);
        assertTrue(s.isFinishing());
        relogin("13800000002", "654321");
    }

    @Test
    public void aboutShowsNameAndVersion() {
        click(settings("13800000001"), R.id.about);
        String shown = texts(next(AboutUsActivity.class).getWindow().getDecorView());
        assertTrue(shown, shown.contains(RuntimeEnvironment.getApplication().getString(R.string.app_name)));
        assertTrue(shown, shown.contains("版本 1.0"));
    }

    @Test
    public void clearCacheEmptiesCacheFolder() throws Exception {
        SettingActivity s = settings("13800000001");
        // A file planted in the app's cache folder must be gone after clearing.
        File f = new File(FileUtils.getCacheDir(s), "old.tmp");
        assertTrue(f.createNewFile());
        click(s, R.id.cache);
        assertEquals("已成功清除缓存", toast());
        assertFalse(f.exists());
    }

    @Test
    public void updateDownloadsNewerPackageAndInstallsIt() {
        SettingActivity s = settings("13800000001");
        click(s, R.id.update);
        // The update first asks for permissions; the test grants them and calls back with request
        // code 2, with both reported as granted.
        String[] perms = shadowOf(s).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        s.onRequestPermissionsResult(2, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The version check runs in the background, so the test waits until the update dialog with
        // this title is showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "版本更新提示！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the intent it found for use after the wait.
        Intent[] it = new Intent[1];
        // the permission request is recorded as a started activity too: wait for the install
        waitFor(() -> (it[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(it[0].getAction()));
        // The install intent points at the APK through the app's FileProvider authority, and the
        // download is stored as 2.apk in the cache folder.
        assertEquals("application/vnd.android.package-archive", it[0].getType());
        assertEquals("com.renleno.org.fileprovider", it[0].getData().getAuthority());
        assertTrue(new File(FileUtils.getCacheDir(s), "2.apk").length() > 0);
    }
}
