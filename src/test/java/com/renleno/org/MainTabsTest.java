/*
 * Robolectric tests for the main screen's tabs and for small pieces they use: money formatting,
 * the web page screen and the progress dialog helper. Most tests log in through AppTestCase, tap a
 * control, and check the Intent that Robolectric recorded for the next started activity. Some
 * tests also check what the stub server sent back, or what was stored in preferences under the
 * "user" key. Paging, failed, refused and late answers are produced with AppTestCase's answerAll,
 * answerLate and settle. Intents are consumed one at a time, so each click must be followed by
 * exactly one started or next call.
 */
package com.renleno.org;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renleno.org.activity.CourseListActivity;
import com.renleno.org.activity.ExamListActivity;
import com.renleno.org.activity.GroupListActivity;
import com.renleno.org.activity.GroupPostDetailActivity;
import com.renleno.org.activity.GroupPostListActivity;
import com.renleno.org.activity.MainActivity;
import com.renleno.org.activity.MoneyManageActivity;
import com.renleno.org.activity.MyPostListActivity;
import com.renleno.org.activity.NumberChangeActivity;
import com.renleno.org.activity.OrgListActivity;
import com.renleno.org.activity.QRCodeActivity;
import com.renleno.org.activity.ParentListActivity;
import com.renleno.org.activity.ReportEditActivity;
import com.renleno.org.activity.SettingActivity;
import com.renleno.org.activity.SignActivity;
import com.renleno.org.activity.TeacherListActivity;
import com.renleno.org.adapter.MessageAdapter;
import com.renleno.org.base.BaseWebViewActivity;
import com.renleno.org.base.DialogHelper;
import com.renleno.org.bean.base.User;
import com.renleno.org.fragment.MineFragment;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.common.PreferencesUtils;
import com.renleno.org.network.URLS;
import com.renleno.org.recycler.PullRecyclerView;
import com.renleno.org.utils.MoneyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends AppTestCase {

    /**
     * Idles the main looper first so a start posted by the click has run, then pops the oldest
     * recorded started intent.
     */
    private static Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The assertion message is the button's resource name, so a failure names the shortcut. When
     * url is given, the extra must be that prefix followed by the current ORG_ID, for example
     * "...?orgId=" followed by 1 gives "...?orgId=1".
     */
    private static void opens(Activity a, int id, Class<?> c, String url) {
        click(a, id);
        Intent it = started();
        assertEquals(a.getResources().getResourceEntryName(id), c.getName(), it.getComponent().getClassName());
        if (url != null) assertEquals(url + Constant.ORG_ID, it.getStringExtra(Constant.KEY_URL));
    }

    /**
     * Waits until the adapter holds the position, then runs 100 ms of main-looper time so the list
     * lays the row out; findViewHolderForAdapterPosition returns null for a row that is not laid
     * out.
     */
    static View item(RecyclerView rv, int pos) {
        waitFor(() -> rv.getAdapter().getItemCount() > pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void workTabShowsStatsAndEveryShortcutOpensItsScreen() throws Exception {
        // The first account sees the organization data block; the second account, logged in below,
        // does not.
        Activity main = login("13800000001", MainActivity.class);
        TextView total = main.findViewById(R.id.total_visit);
        // Stats load asynchronously, so the test polls until the visit count leaves its initial
        // "0".
        waitFor(() -> !"0".equals(total.getText().toString()));
        assertEquals("星辰艺术培训中心", ((TextView) main.findViewById(R.id.title_home)).getText().toString());
        // Reads the stats straight from the stub server. The income arrives in hundredths and is
        // divided by 100 before formatting, so 356800 would show as 3,568.00.
        String stat = new OkHttpClient().newCall(new Request.Builder().url(URLS.url + "org/homestat?orgId=1").build())
                .execute().body().string();
        Matcher m = Pattern.compile("\"monthIncome\":(\\d+)").matcher(stat);
        assertTrue(m.find());
        assertEquals(MoneyUtils.formatPrice(Integer.parseInt(m.group(1)) / 100.0),
                ((TextView) main.findViewById(R.id.month_money)).getText().toString());
        opens(main, R.id.home_parent, ParentListActivity.class, null);
        opens(main, R.id.home_teacher, TeacherListActivity.class, null);
        opens(main, R.id.org_to_group, GroupListActivity.class, null);
        opens(main, R.id.org_to_exam, ExamListActivity.class, null);
        opens(main, R.id.org_to_course, CourseListActivity.class, null);
        opens(main, R.id.org_to_notice, ReportEditActivity.class, null);
        opens(main, R.id.org_to_money, MoneyManageActivity.class, null);
        opens(main, R.id.org_to_sign, SignActivity.class, null);
        opens(main, R.id.org_to_test, BaseWebViewActivity.class, "https://mp.school.example/m/evaluator?orgId=");
        opens(main, R.id.org_to_require, BaseWebViewActivity.class, "https://mp.school.example/m/register?orgId=");

        Activity tea = login("13800000002", MainActivity.class);
        // For the second account the data block is GONE, and its shortcuts use the tea_ ids.
        assertEquals(View.GONE, tea.findViewById(R.id.layout_data).getVisibility());
        opens(tea, R.id.tea_to_check, CourseListActivity.class, null);
        opens(tea, R.id.tea_to_notice, ReportEditActivity.class, null);
        opens(tea, R.id.tea_to_sign, SignActivity.class, null);
        opens(tea, R.id.tea_to_group, GroupListActivity.class, null);
        opens(tea, R.id.tea_to_exam, ExamListActivity.class, null);
        opens(tea, R.id.tea_to_test, BaseWebViewActivity.class, "https://mp.school.example/m/evaluator?orgId=");
    }

    @Test
    public void messagesTabMarksUnreadReadAndOpensItsTarget() {
        Activity main = login("13800000001", MainActivity.class);
        click(main, R.id.tab_message);
        RecyclerView rv = ((PullRecyclerView) main.findViewById(R.id.recyclerView_message)).getRecyclerView();
        // The first page holds ten messages, and all ten start unread.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        PreferencesUtils prefs = PreferencesUtils.getInstance(main);
        assertEquals(10, prefs.getUnReadMessageCount());
        // Opening an unread message lowers the unread count by one; the first message opens post
        // detail with id 1.
        item(rv, 0).performClick();
        Intent it = next(GroupPostDetailActivity.class).getIntent();
        assertEquals(1, it.getIntExtra("id", 0));
        assertEquals(9, prefs.getUnReadMessageCount());
        item(rv, 1).performClick();
        // The second message opens a group's post list with groupId 3, and the third opens a web
        // page for msg id 10.
        assertEquals(3, next(GroupPostListActivity.class).getIntent().getIntExtra("groupId", 0));
        item(rv, 2).performClick();
        assertTrue(next(BaseWebViewActivity.class).getIntent().getStringExtra(Constant.KEY_URL).endsWith("web/msg?id=10"));
        // Three distinct messages have been opened, so 10 becomes 7.
        assertEquals(7, prefs.getUnReadMessageCount());
        // Opening an already-read message still starts its target but leaves the count at 7.
        item(rv, 0).performClick();
        assertEquals(GroupPostDetailActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(7, prefs.getUnReadMessageCount());
    }

    @Test
    public void reportsTabShowsBoardsAndATapOpensItsPage() {
        Activity main = login("13800000001", MainActivity.class);
        click(main, R.id.tab_report);
        RecyclerView rv = main.findViewById(R.id.recyclerView_report);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // Report boards are laid out two per row.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        item(rv, 1).performClick();
        Intent it = next(BaseWebViewActivity.class).getIntent();
        // The second board opens a web page whose title carries its count. The URL is the stub
        // server's base URL with "app/" replaced by the board path, carrying orgId 1 and kind 2.
        assertEquals("老师统计（2人）", it.getStringExtra(Constant.KEY_TITLE));
        assertEquals(server.baseUrl().replace("app/", "web/board?orgId=1&kind=2"), it.getStringExtra(Constant.KEY_URL));
    }

    @Test
    public void mineTabShowsUserAndEachRowOpensItsScreen() {
        Activity main = login("13800000001", MainActivity.class);
        click(main, R.id.tab_mine);
        assertEquals("张明", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.mobileNo)).getText().toString());
        opens(main, R.id.qrcode, QRCodeActivity.class, null);
        opens(main, R.id.mynumber, NumberChangeActivity.class, null);
        opens(main, R.id.post, MyPostListActivity.class, null);
        // The organization row opens the organization list with change set to true.
        click(main, R.id.org);
        Intent it = started();
        assertEquals(OrgListActivity.class.getName(), it.getComponent().getClassName());
        assertTrue(it.getBooleanExtra("change", false));
        opens(main, R.id.setting, SettingActivity.class, null);
        opens(main, R.id.help, BaseWebViewActivity.class, "https://mp.company.example/m/manual?orgId=");
        // The hotline row starts ACTION_DIAL with a tel: URI instead of placing the call.
        click(main, R.id.hotline);
        it = started();
        assertEquals(Intent.ACTION_DIAL, it.getAction());
        assertEquals("tel:400-1234-567", it.getDataString());
    }

    @Test
    public void avatarAfterPermissionIsPickedUploadedAndStored() throws Exception {
        Activity main = login("13800000001", MainActivity.class);
        click(main, R.id.tab_mine);
        // The stub server's own avatar image, so its bytes can be compared after the round trip.
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/files/avatar2.png"));
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "pick.png");
        // Inserts a gallery row, reads back the DATA path the resolver reports for it, and writes
        // the image bytes there so the picker finds a real file.
        Uri uri = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (Cursor c = main.getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            File f = new File(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), png);
        }
        click(main, R.id.avatar);
        ShadowActivity.PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        // The avatar tap asks for permissions with READ_EXTERNAL_STORAGE second; the grant is then
        // given to the application and replayed to the activity with two zero results, the value
        // of PERMISSION_GRANTED.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, req.requestedPermissions[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{0, 0});
        waitToast("头像修改成功");
        // The stored user JSON must point its avatar at the server's /files/u/ path, and
        // downloading that URL must return the uploaded bytes unchanged.
        User user = GsonUtils.jsonToObj(PreferencesUtils.getInstance(main).getString("user", ""), User.class);
        assertTrue(user.getAvatar().contains("/files/u/"));
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(user.getAvatar()).build()).execute().body().bytes();
        assertArrayEquals(png, stored);
    }

    @Test
    public void webPageLoadsTheUrlWithTitleAndProgress() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class)
                .putExtra(Constant.KEY_URL, "http://127.0.0.1/web/x").putExtra(Constant.KEY_TITLE, "帮助");
        Activity web = start(BaseWebViewActivity.class, it);
        assertEquals("帮助", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
        WebView wv = web.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/web/x", shadowOf(wv).getLastLoadedUrl());
        View bar = web.findViewById(R.id.progressbar_webview);
        // Progress is driven through the WebChromeClient: at 40 the bar shows with progress 40,
        // and at 100 it is hidden.
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 40);
        assertEquals(40, ((ProgressBar) bar).getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // a page gone fullscreen shows its own view in the page's place until it leaves
        View video = new View(web);
        // The callback is a no-op because the test only checks the view swap.
        shadowOf(wv).getWebChromeClient().onShowCustomView(video, () -> { });
        assertTrue(video.isAttachedToWindow());
        assertEquals(View.GONE, wv.getVisibility());
        shadowOf(wv).getWebChromeClient().onHideCustomView();
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, wv.getVisibility());
    }

    @Test
    public void moneyInHundredthsShowsAsYuan() {
        // Amounts come in hundredths: 12345/100 gives "123.45" with no sign, 123450/100 gives
        // "1,234.50" with grouping, and with the true flag 5/100 gives "0.05" behind a leading
        // currency sign.
        assertEquals("123.45", MoneyUtils.formatPrice(12345 / 100.0f, false));
        assertEquals("1,234.50", MoneyUtils.formatPrice(123450 / 100.0));
        assertEquals("\uffe50.05", MoneyUtils.formatPrice(5 / 100.0, true));
    }

    @Test
    public void messagePagingAdvancesOnLoadMoreAndRestartsOnRefresh() throws Exception {
        Activity main = login("13800000001", MainActivity.class);
        click(main, R.id.tab_message);
        PullRecyclerView pull = main.findViewById(R.id.recyclerView_message);
        RecyclerView rv = pull.getRecyclerView();
        // Waiting for the first row makes sure the first page of ten is in before the observer is
        // added.
        item(rv, 0);
        List<Integer> inserted = new ArrayList<>();
        // Records where each insertion starts, so the test can check where the load-more footer
        // went in.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
            }
        });
        // Scrolling far past the end triggers load more; the adapter count then grows from 10 to
        // 12.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("the load-more footer comes in after the ten rows", 10, (int) inserted.get(0));
        // A refresh starts again from the first page, so the count drops back to 10 and the newest
        // message is first.
        refresh(pull);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("新回复", ((MessageAdapter) rv.getAdapter()).getItem(0).getTitle());
    }

    @Test
    public void failedListRequestsAreTold() throws Exception {
        Activity main = login("13800000001", MainActivity.class);
        // From here on, every server answer is status 500 with an empty body.
        answerAll(500, "");
        click(main, R.id.tab_message);
        waitToast("请求失败");
        // Each reset clears the last toast, so the next wait can only pass on the next screen's
        // own failure toast.
        ShadowToast.reset();
        start(ExamListActivity.class);
        waitToast("请求失败");
        ShadowToast.reset();
        start(MyPostListActivity.class);
        waitToast("请求失败");
    }

    /** The Mine tab handed an image from the gallery, as the picker's result does. */
    private static void pickAvatar(Activity main) {
        click(main, R.id.tab_mine);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) f.onActivityResult(1001, Activity.RESULT_OK, new Intent()
                    .putExtra(Constant.KEY_URL, new File("stubs/server/data/files/avatar2.png").getAbsolutePath()));
        }
    }

    @Test
    public void refusedOrLateAnswersLeaveTheTabsWhole() throws Exception {
        Activity main = login("13800000001", MainActivity.class);
        String user = PreferencesUtils.getInstance(main).getString("user", "");
        // With every answer refused, the upload must toast the refusal and leave the stored user
        // string unchanged.
        answerAll(200, REFUSED);
        pickAvatar(main);
        waitToast("拒绝");
        settle();
        assertEquals(user, PreferencesUtils.getInstance(main).getString("user", ""));
        // the Work and Messages tabs' and the avatar's answers come after the screen is gone
        answerLate("{\"result\":{\"code\":\"0\",\"msg\":\"成功\"},\"data\":{\"banners\":[],\"avatar\":\"late.png\"}}");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        pickAvatar(c.get());
        click(c.get(), R.id.tab_message);
        // The screen is torn down before any held answer is delivered.
        c.pause().stop().destroy();
        settle();
        // The late avatar answer is still written into the stored user.
        assertTrue(PreferencesUtils.getInstance(main).getString("user", "").contains("\"avatar\":\"late.png\""));
    }

    @Test
    public void dialogDismissWaitsOutItsMinimumTimeAndCancelsAPendingShow() {
        DialogHelper h = new DialogHelper(Robolectric.setupActivity(Activity.class));
        // A show followed by a dismiss before the helper is showable leaves nothing shown, even
        // after setShowable(true).
        h.showProgressDialog();
        h.dismissProgressDialog();
        h.setShowable(true);
        assertNull(ShadowDialog.getLatestDialog());
        h.showProgressDialog("加载中");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Dismissing with true closes the dialog at once.
        h.dismissProgressDialog(true);
        assertFalse(d.isShowing());
        // A plain dismiss right after a show keeps the dialog up for its minimum time: it is still
        // showing after 300 ms and gone after 600 ms.
        h.showProgressDialog();
        h.dismissProgressDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(d.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(d.isShowing());
    }
}
