/*
 * Covers start-up and account flows: where launch leads, login with field checks, password reset
 * by SMS code, applying to join, choosing an organisation, expired sessions and TokenIntercept's
 * result-code parser. app(), prefs() and row() are shared helpers. Most tests read the outcome
 * from the static Constant ids, the login and role preferences and the push alias, which a
 * successful login sets.
 */
package com.renleno.org;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renleno.org.activity.ApplyActivity;
import com.renleno.org.activity.ForgetActivity;
import com.renleno.org.activity.LoginActivity;
import com.renleno.org.activity.MainActivity;
import com.renleno.org.activity.MyPostListActivity;
import com.renleno.org.activity.OrgListActivity;
import com.renleno.org.common.Constant;
import com.renleno.org.common.PreferencesUtils;
import com.renleno.org.network.TokenIntercept;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndAccountTest extends AppTestCase {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static PreferencesUtils prefs() {
        return PreferencesUtils.getInstance(app());
    }

    /**
     * Waits until the list has bound a holder for that adapter position, since the rows arrive
     * from a request; a holder is null until its row is laid out.
     */
    static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void launchOpensLoginThenMainWithStoredRole() throws Exception {
        launch();
        next(LoginActivity.class);
        // The first launch has no stored login, so it shows the login screen before the
        // credentials are entered.
        login("13800000002", MainActivity.class);
        // a new process: statics reset, the Application started again
        Constant.USER_ID = Constant.ORG_ID = Constant.TYPE = 0;
        ((Application) app()).onCreate();
        // This launch must restore the ids, the role and the alias from stored preferences alone,
        // because the statics were just zeroed.
        launch();
        next(MainActivity.class);
        assertEquals("user2_2", JPushInterface.getAlias(app()));
        // The second account belongs to organisation 1 with role type 2, and its alias reflects
        // that.
        assertEquals(2, Constant.USER_ID);
        assertEquals(1, Constant.ORG_ID);
        assertEquals(2, Constant.TYPE);
    }

    @Test
    public void loginChecksFieldsShowsServerRefusalThenOpensMainWithAlias() {
        LoginActivity a = start(LoginActivity.class);
        // With an empty form, the mobile-number check fires first.
        click(a, R.id.btn_login);
        assertEquals("手机号不能为空", toast());
        type(a, R.id.mobile, "13800000001");
        type(a, R.id.pwd, "654321");
        click(a, R.id.btn_login);
        // The server rejects the wrong password, and its message is shown.
        waitToast("密码错误");
        type(a, R.id.pwd, "123456");
        click(a, R.id.btn_login);
        next(MainActivity.class);
        assertTrue(a.isFinishing());
        // Reading with a default of false proves that login wrote true.
        assertTrue(prefs().getBoolean("login", false));
        assertEquals(1, Constant.USER_ID);
        assertEquals(1, Constant.ORG_ID);
        assertEquals(1, Constant.TYPE);
        assertEquals("user1_1", JPushInterface.getAlias(app()));
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        click(start(LoginActivity.class), R.id.forget);
        ForgetActivity f = next(ForgetActivity.class);
        click(f, R.id.verify);
        assertEquals("手机号不能为空", toast());
        type(f, R.id.mobile, "13800000002");
        click(f, R.id.verify);
        waitToast("验证码已发送");
        type(f, R.id.code, server.verifyCode("13800000002"));
        type(f, R.id.pwd, "abcdef");
        type(f, R.id.again, "abcdeg");
        click(f, R.id.btn_submit);
        assertEquals("新密码和确认密码必须保持一致", toast());
        type(f, R.id.again, "abcdef");
        click(f, R.id.btn_submit);
        waitToast("密码重置成功，请重新登录");
        assertTrue(f.isFinishing());
        // the new password travels in the body, not in the address
        assertTrue(ShadowLog.getLogsForTag("api").stream()
                .anyMatch(l -> l.msg.equals("request: POST " + server.baseUrl() + "user/resetPwd")));
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.mobile, "13800000002");
        type(login, R.id.pwd, "abcdef");
        click(login, R.id.btn_login);
        next(MainActivity.class);
    }

    @Test
    public void forgottenPasswordTellsAFailedRequest() throws Exception {
        // Every request answers 500 with an empty body, so both the code request and the reset
        // fail.
        answerAll(500, "");
        ForgetActivity f = start(ForgetActivity.class);
        type(f, R.id.mobile, "13800000002");
        click(f, R.id.verify);
        waitToast("获取验证码失败");
        type(f, R.id.code, "1234");
        type(f, R.id.pwd, "abcdef");
        type(f, R.id.again, "abcdef");
        click(f, R.id.btn_submit);
        waitToast("请求失败");
        // After the failure, the screen stays open for another try.
        assertFalse(f.isFinishing());
    }

    @Test
    public void applyToJoinFromLoginScreen() {
        click(start(LoginActivity.class), R.id.apply);
        ApplyActivity a = next(ApplyActivity.class);
        type(a, R.id.name, "赵六");
        // Seven digits are rejected; the spaced eleven-digit number typed next is accepted.
        type(a, R.id.phone, "1390000");
        click(a, R.id.btn_apply);
        assertEquals("请输入正确的手机号", toast());
        type(a, R.id.phone, "139 0000 0999");
        click(a, R.id.btn_apply);
        waitToast("申请已经提交，请等待客服来电");
        assertTrue(a.isFinishing());
    }

    @Test
    public void chooseOrganisationAfterLoginAndFromMine() {
        Activity list = login("13800000003", OrgListActivity.class);
        // Before an organisation is chosen the stored role is empty, and the default "x" shows
        // that it was written as empty rather than left missing.
        assertEquals("", prefs().getString("role", "x"));
        // Choosing the second organisation sets org 2 and type 1, saves them in the role JSON and
        // sets the alias to match.
        row(list, 1).performClick();
        assertEquals(2, Constant.ORG_ID);
        assertEquals(1, Constant.TYPE);
        assertTrue(prefs().getString("role", "").contains("\"orgId\":2"));
        assertEquals("user3_1", JPushInterface.getAlias(app()));
        assertTrue(list.isFinishing());
        MainActivity main = next(MainActivity.class);
        click(main, R.id.tab_mine);
        click(main, R.id.org);
        Activity change = next(OrgListActivity.class);
        // The current marker shows only on the chosen organisation's row.
        assertEquals(View.GONE, row(change, 0).findViewById(R.id.current).getVisibility());
        assertEquals(View.VISIBLE, row(change, 1).findViewById(R.id.current).getVisibility());
    }

    @Test
    public void expiredLoginClosesScreensAndOpensLogin() throws Exception {
        Activity main = login("13800000001", MainActivity.class);
        // Logs the first user out on the server behind the app's back, so the app's next request
        // comes back as an expired session.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "user/logout?userId=1").build())
                .execute().close();
        // Drops earlier recorded starts, so the login screen checked next is the one opened by the
        // expiry.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.tab_message);
        next(LoginActivity.class);
        waitFor(main::isFinishing);
        assertFalse(prefs().getBoolean("login", true));
        // a screen opened now gets the same answer, without posts
        start(MyPostListActivity.class);
        settle();
    }

    @Test
    public void resultCodeIsReadFromRawJson() {
        // Reads a code nested under result, accepts a code written as a string, and returns the
        // given default for no code, null or empty input; a space after the colon also yields the
        // default.
        assertEquals(-1, TokenIntercept.parseJsonResultCode("{\"result\":{\"code\":-1,\"msg\":\"x\"}}", 1));
        assertEquals(200, TokenIntercept.parseJsonResultCode("{\"code\":\"200\"}", 1));
        assertEquals(7, TokenIntercept.parseJsonResultCode("{\"msg\":\"ok\"}", 7));
        assertEquals(7, TokenIntercept.parseJsonResultCode("{\"code\": 1}", 7));
        assertEquals(7, TokenIntercept.parseJsonResultCode(null, 7));
        assertEquals(7, TokenIntercept.parseJsonResultCode("", 7));
    }
}
