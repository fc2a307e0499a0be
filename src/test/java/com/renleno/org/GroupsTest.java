/*
 * Covers the group screens: opening the list from the main screen, creating a paid group, editing
 * one from its more page, and the member tabs. Helpers tap toolbar actions once the menu has been
 * built, and return a laid-out row after scrolling to it. They also read the server's state with a
 * direct GET, so a saved change is checked where it landed. asHead sets static Constant ids so
 * screens can be started without logging in. Those fields are static, so a value set once holds
 * for every screen started after it.
 */
package com.renleno.org;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renleno.org.activity.*;
import com.renleno.org.common.Constant;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupsTest extends AppTestCase {

    /** Taps a toolbar action as the user does, once the menu is there. */
    static void menu(Activity a, int id) {
        menu((Toolbar) a.findViewById(R.id.toolbar), id);
    }

    static void menu(Toolbar tb, int id) {
        // The menu may be built after the screen starts, so the item is awaited;
        // performIdentifierAction is false when nothing handled the action.
        waitFor(() -> tb.getMenu().findItem(id) != null);
        assertTrue(tb.getMenu().performIdentifierAction(id, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The laid-out row at pos of a list, waiting for it. */
    static View row(RecyclerView rv, int pos) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        rv.scrollToPosition(pos);
        // Moving the main looper's clock on by 100 ms also runs delayed work from the scroll, so
        // the holder at pos is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The stand-in server's answer to a GET, read directly. */
    String api(String path) throws Exception {
        // A separate client reads the server's current JSON, so the check is on what was stored,
        // not on what a screen shows.
        return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute().body().string();
    }

    static void asHead() {
        Constant.USER_ID = 1;
        Constant.ORG_ID = 1;
        Constant.TYPE = 1;
    }

    @Test
    public void groupListFromWorkOpensTappedGroup() {
        Activity main = login("13800000001", MainActivity.class);
        click(main, R.id.org_to_group);
        GroupListActivity list = next(GroupListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView_group);
        View first = row(rv, 0);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(texts(first).startsWith("少儿美术交流圈 | 分享孩子们的作品与课堂点滴"));
        first.performClick();
        GroupPostListActivity home = next(GroupPostListActivity.class);
        assertEquals("少儿美术交流圈", ((TextView) home.findViewById(R.id.group_name)).getText().toString());

        Constant.TYPE = 2; // a teacher gets no "create"
        // Started anew, so the menu is built with the changed TYPE.
        Toolbar tb = start(GroupListActivity.class).findViewById(R.id.toolbar);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tb.getMenu().findItem(R.id.create_group));
    }

    @Test
    public void createPaidGroupWithPictureTagsAndPrices() throws Exception {
        asHead();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoneScreensTest.Media.install();
        LoneScreensTest.Media.add("cover.png");
        // Kept as a controller, so the CLEAR_TOP intent from the create screen can later reach
        // this same list through newIntent.
        ActivityController<GroupListActivity> lc = Robolectric.buildActivity(GroupListActivity.class).setup();
        menu(lc.get(), R.id.create_group);
        click(next(GroupCreateTypeActivity.class), R.id.img_pay);
        // Assigned to GroupCreateActivity, so GroupCreatePayActivity extends the screen the edit
        // test also uses.
        GroupCreateActivity c = next(GroupCreatePayActivity.class);
        click(c, R.id.img_group);
        type(c, R.id.name, "书法精品圈");
        type(c, R.id.desc, "每周一练");
        TagFlowLayout tags = c.findViewById(R.id.flowlayout);
        waitFor(() -> tags.getChildCount() == 6);
        // Selects the fourth of six tags; the stored group lists it as id 4.
        tags.getChildAt(3).performClick();
        menu(c, R.id.done);
        // A done with the month fee empty is refused with this toast.
        waitToast("月费不能为空");
        type(c, R.id.month, "30");
        type(c, R.id.year, "300.5");
        menu(c, R.id.done);
        waitToast("创建成功");
        // The intent the create screen started while finishing; it must carry CLEAR_TOP so the
        // existing list receives it.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(c.isFinishing() && (back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        lc.newIntent(back);
        RecyclerView rv = lc.get().findViewById(R.id.recyclerView_group);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertTrue(texts(row(rv, 3)).startsWith("书法精品圈 | 每周一练"));
        String groups = api("org/getAllGroups?orgId=1");
        // Prices are stored in the smallest unit: 30 becomes 3000 and 300.5 becomes 30050; fee is
        // 2 for the paid choice.
        assertTrue(groups, groups.contains("\"tags\":[{\"id\":4,\"name\":\"书法\"}],\"isPublic\":1,\"fee\":2,\"monthPrice\":3000,\"yearPrice\":30050"));
    }

    /** From a group opened by id (header from group/detail), "more" then "edit". */
    private GroupMoreActivity more() {
        asHead();
        GroupPostListActivity home = start(GroupPostListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupPostListActivity.class).putExtra("groupId", 2));
        waitFor(() -> "钢琴进阶圈".equals(((TextView) home.findViewById(R.id.group_name)).getText().toString()));
        menu(home, R.id.more);
        return next(GroupMoreActivity.class);
    }

    @Test
    public void editGroupFromMore() throws Exception {
        click(more(), R.id.edit);
        GroupCreateActivity c = next(GroupCreateActivity.class);
        assertEquals("钢琴进阶圈", ((EditText) c.findViewById(R.id.name)).getText().toString());
        assertEquals("30", ((EditText) c.findViewById(R.id.month)).getText().toString());
        // The form is filled from the stored group, remark included, and its one chosen tag shows
        // as selected.
        assertEquals("付费圈", ((EditText) c.findViewById(R.id.back)).getText().toString());
        TagFlowLayout tags = c.findViewById(R.id.flowlayout);
        waitFor(() -> tags.getChildCount() == 6);
        assertEquals(1, tags.getSelectedList().size());
        // A single space counts as an empty description.
        type(c, R.id.desc, " ");
        menu(c, R.id.done);
        waitToast("圈子简介不能为空");
        type(c, R.id.desc, "名曲赏析");
        // Public and free: the saved record then has fee 1 and month price 0, and the remark is
        // kept.
        c.findViewById(R.id.radio_public).performClick();
        c.findViewById(R.id.radio_free).performClick();
        menu(c, R.id.done);
        waitToast("修改成功");
        String g = api("group/detail?groupId=2");
        assertTrue(g, g.contains("\"desc\":\"名曲赏析\",\"remark\":\"付费圈\""));
        assertTrue(g, g.contains("\"isPublic\":1,\"fee\":1,\"monthPrice\":0"));
    }

    @Test
    public void membersInTwoTabs() {
        click(more(), R.id.member);
        GroupMemberActivity m = next(GroupMemberActivity.class);
        ViewPager pager = m.findViewById(R.id.viewpager_sign);
        // The pager's children are the two lists in tab order, guests then parents, as the tab
        // texts show.
        RecyclerView guests = (RecyclerView) pager.getChildAt(0);
        waitFor(() -> guests.getAdapter().getItemCount() == 2);
        assertTrue(texts(guests), texts(guests).contains("张明 | 李静"));
        RecyclerView parents = (RecyclerView) pager.getChildAt(1);
        waitFor(() -> parents.getAdapter().getItemCount() == 2);
        assertTrue(texts(parents), texts(parents).contains("刘洋 | 周婷"));
        assertEquals("嘉宾 | 家长", texts(m.findViewById(R.id.tablayout_sign)));
    }
}
