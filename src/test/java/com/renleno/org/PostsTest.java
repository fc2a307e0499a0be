/*
 * Robolectric tests for group posts: the group home list with likes, delete, pin, paging, files,
 * audio and images, then writing a post or reply, post detail, refused answers, and the user's own
 * posts. Most tests start with openHome, which fills the home and rv fields. The post and row
 * helpers then read posts and laid-out rows from that list. Dialog actions, toasts and started
 * screens are checked through Robolectric shadows and AppTestCase helpers.
 */
package com.renleno.org;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.renleno.org.activity.*;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.bean.base.Post;
import com.renleno.org.chooser.ImagePagerActivity;
import com.renleno.org.common.Constant;
import com.renleno.org.recycler.PullRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostsTest extends AppTestCase {

    /**
     * Set by openHome and read by the helpers; myPostsFromMine points rv at its own list, so post
     * works there too.
     */
    private GroupPostListActivity home;
    private RecyclerView rv;

    /** Group 1's home opened by the head, its first page of posts loaded. */
    private void openHome() {
        // Sets up the group's head as the logged-in user before the home screen starts.
        GroupsTest.asHead();
        home = start(GroupPostListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupPostListActivity.class).putExtra("groupId", 1));
        rv = ((PullRecyclerView) home.findViewById(R.id.pullrecyclerView)).getRecyclerView();
        // The first page holds ten posts.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
    }

    private Post post(int pos) {
        return ((BaseRecyclerAdapter<Post>) rv.getAdapter()).getItem(pos);
    }

    private View row(int pos) {
        return GroupsTest.row(rv, pos);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the post's "more" dialog and taps top or delete. */
    private void action(int pos, int id, String label) {
        // The dialog's top button reads "set" or "cancel" pinning depending on the post, so label
        // checks which one is offered; null skips the check, as for delete.
        row(pos).findViewById(R.id.more).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        if (label != null) assertEquals(label, ((TextView) d.findViewById(R.id.top)).getText().toString());
        d.findViewById(id).performClick();
        idle();
    }

    @Test
    public void groupHomeLikesDeletesAndOpensFiles() {
        openHome();
        assertEquals("少儿美术交流圈", ((TextView) home.findViewById(R.id.group_name)).getText().toString());
        // The first like raises the count from 2 to 3; a second like is refused with a toast, and
        // the count stays 3.
        assertEquals("2", ((TextView) row(0).findViewById(R.id.favor)).getText().toString());
        row(0).findViewById(R.id.favor).performClick();
        waitToast("点赞成功");
        waitFor(() -> "3".equals(((TextView) row(0).findViewById(R.id.favor)).getText().toString()));
        row(0).findViewById(R.id.favor).performClick();
        waitToast("您已经赞过了");
        assertEquals(3, post(0).getFavarCount());

        // Deleting row 1 shifts the next post (id 11) up, leaving nine rows.
        action(1, R.id.delete, null);
        waitToast("删除成功");
        assertEquals(11, post(1).getId());
        assertEquals(9, rv.getAdapter().getItemCount());

        ((LinearLayout) row(7).findViewById(R.id.layout_pdf)).getChildAt(0).performClick();
        Intent doc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("假期安排.pdf", doc.getStringExtra(Constant.KEY_TITLE));
    }

    @Test
    public void postPagesAdvanceWithPinnedFirstAndPinToggles() {
        openHome();
        // The pinned post comes first, then the rest from newest down: row 1 is id 12, and after
        // the next page loads, row 11 (the last of twelve) is id 2.
        assertEquals(1, post(0).getIsTop());
        assertEquals(12, post(1).getId());
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals(2, post(11).getId());

        assertEquals(8, post(5).getId());
        // Pinning post 8 moves it to the top, with the earlier pinned post 1 right behind it;
        // unpinning puts post 1 back on top.
        action(5, R.id.top, "设置置顶");
        waitToast("置顶成功");
        waitFor(() -> post(0).getId() == 8);
        assertEquals(1, post(1).getId());
        action(0, R.id.top, "取消置顶");
        waitToast("已取消置顶");
        waitFor(() -> post(0).getId() == 1);
        // After the toggles the list holds a single page of ten again.
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void groupHomePlaysPostAudio() {
        openHome();
        assertEquals(4, post(9).getId());
        View audio = row(9).findViewById(R.id.layout_audio);
        assertEquals("00:01", ((TextView) audio.findViewById(R.id.length_audio)).getText().toString());
        // Registers a 1000 ms duration for the post's audio source, so the shadow player can
        // prepare and play it; the label shows that length as "00:01".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(post(9).getAudio()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ImageView icon = audio.findViewById(R.id.img_audio);
        // Three taps flip the icon to stop while playing, back to play, then to stop again; two
        // seconds later playback has ended and the play icon returns.
        int[] want = {R.mipmap.bg_audio_stop, R.mipmap.bg_audio_play, R.mipmap.bg_audio_stop};
        for (int w : want) {
            audio.performClick();
            assertEquals(w, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.mipmap.bg_audio_play, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    private static void touch(View v, int action) {
        // A single-pointer event at (1, 1) with the given action, timed now.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void writePostWithImagesAndAudio() throws Exception {
        // Granted up front, so neither the gallery nor the recorder asks for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        LoneScreensTest.Media.install();
        LoneScreensTest.Media.add("a.png");
        LoneScreensTest.Media.add("b.png");
        openHome();
        click(home, R.id.create);
        GroupPostCreateActivity w = next(GroupPostCreateActivity.class);
        // Sending with nothing written is refused with a toast.
        GroupsTest.menu(w, R.id.send);
        waitToast("说点什么吧～");
        click(w, R.id.photo);
        RecyclerView grid = w.findViewById(R.id.images);
        // The photo grid fills with the two gallery images added above.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        // Pressing down starts recording and changes the label.
        touch(w.findViewById(R.id.audio), MotionEvent.ACTION_DOWN);
        assertEquals("录音中...", ((TextView) w.findViewById(R.id.audio_text)).getText().toString());
        // The recording path is private, so reflection reads it to give the file some bytes.
        Field f = GroupPostCreateActivity.class.getDeclaredField("audio_path");
        f.setAccessible(true);
        Files.write(new File((String) f.get(w)).toPath(), new byte[]{1, 2, 3, 4}); // the shadowed recorder writes nothing
        Thread.sleep(1200); // held for 1.2 s of real time: the app reads System.currentTimeMillis
        touch(w.findViewById(R.id.audio), MotionEvent.ACTION_UP);
        // Held about 1.2 s, the label reads "2s".
        assertEquals("2s", ((TextView) w.findViewById(R.id.audio_text)).getText().toString());
        type(w, R.id.text, "今天的作品展示");
        GroupsTest.menu(w, R.id.send);
        waitToast("发布成功");
        // The post result is handed back to the home by hand; the new post shows at position 1,
        // behind the pinned post, with two images and audio.
        shadowOf(home).receiveResult(w.getIntent(), shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        waitFor(() -> "今天的作品展示".equals(post(1).getText()));
        assertEquals(2, post(1).getImages().size());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.layout_audio).getVisibility());
    }

    @Test
    public void replyThenPostDetailShowsPostAndReplies() {
        openHome();
        // The comment button opens the same editor to write a reply to the post.
        row(0).findViewById(R.id.comment).performClick();
        GroupPostCreateActivity w = next(GroupPostCreateActivity.class);
        type(w, R.id.text, "谢谢分享");
        GroupsTest.menu(w, R.id.send);
        waitToast("发布成功");
        row(0).performClick();
        GroupPostDetailActivity d = next(GroupPostDetailActivity.class);
        RecyclerView list = d.findViewById(R.id.recyclerView_detail);
        // The adapter may be null until the detail loads; the four rows are the post, then its
        // replies, ending with the one just sent.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        String[] want = {"欢迎加入少儿美术交流圈！", "收到，谢谢老师", "欢迎各位家长！", "谢谢分享"};
        for (int i = 0; i < 4; i++) {
            String t = texts(GroupsTest.row(list, i));
            assertTrue(t, t.contains(want[i]));
        }
    }

    @Test
    public void refusedAnswersEmptyTheHomeAndLeaveScreensWhole() throws Exception {
        openHome();
        // Makes sure the first row is laid out before the refused refresh.
        row(0);
        answerAll(200, REFUSED);
        // A refresh whose answer is refused empties the rows on screen.
        home.loadData(true);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, rv.getChildCount());
        // the header asked by id alone, and a post's detail, both refused
        start(GroupPostListActivity.class, home.getIntent());
        start(GroupPostDetailActivity.class, new Intent(home, GroupPostDetailActivity.class).putExtra("id", 1));
        waitToast("拒绝");
        settle();
    }

    @Test
    public void myPostsFromMine() {
        Activity main = login("13800000002", MainActivity.class);
        // The tab click runs before the idle, so the Mine views exist before the post row is
        // clicked.
        main.findViewById(R.id.tab_mine).performClick();
        idle();
        click(main, R.id.post);
        MyPostListActivity my = next(MyPostListActivity.class);
        rv = ((PullRecyclerView) my.findViewById(R.id.recyclerView_mypost)).getRecyclerView();
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        // The second account's own posts, in the order the list shows them.
        int[] ids = {12, 9, 15, 7, 4, 2};
        for (int i = 0; i < ids.length; i++) assertEquals(ids[i], post(i).getId());
    }

    @Test
    public void imageViewerStartsAtTappedImage() {
        openHome();
        GridView images = row(0).findViewById(R.id.layout_image);
        // Tapping the second image opens the viewer at index 1, showing "2/2"; paging to index 0
        // changes it to "1/2".
        images.performItemClick(images.getChildAt(1), 1, 1);
        ImagePagerActivity p = next(ImagePagerActivity.class);
        TextView count = p.findViewById(R.id.text_count);
        assertEquals("2/2", count.getText().toString());
        ViewPager pager = p.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals("1/2", count.getText().toString());
    }
}
