/*
 * Tests the screen for writing homework and notices with pictures. Before each test, images()
 * writes a small and a large noise PNG and registers Media as the MediaStore provider, so the
 * picker lists both images with the large one first. pick() opens the picker and grants storage,
 * and send() submits through the toolbar. The tests then read what the test server received and
 * compare the uploaded bytes. The large image must arrive at 400 KB or less, the small one must
 * arrive byte for byte, and a compressed copy cached under post_temp must be reused by a later
 * send.
 */
package com.renleno.org;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.renleno.org.activity.MainActivity;
import com.renleno.org.activity.ReportEditActivity;
import com.renleno.org.activity.SendTargetActivity;
import com.renleno.org.common.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportEditTest extends AppTestCase {
    /**
     * small is 20 px square and big is 700 px square; both are written again before every test.
     */
    File small, big;

    /** The device's image library: what MediaStore lists, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Static, so the provider instance that Robolectric creates sees the list set in images();
         * the first path becomes the first row.
         */
        static List<String> paths;

        @Override public boolean onCreate() { return true; }

        /**
         * Ignores the selection, arguments and sort order, and returns rows in list order with ids
         * 1, 2 and so on. addRow needs exactly as many values as there are projected columns, so
         * this only serves a two-column projection: the id first, then the path.
         */
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < paths.size(); i++) c.addRow(new Object[]{i + 1, paths.get(i)});
            return c;
        }

        /**
         * Every URI reports PNG; insert, delete and update do nothing, because the tests only
         * read.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void images() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures");
        small = png(new File(dir, "small.png"), 20);
        big = png(new File(dir, "big.png"), 700);
        // Random noise hardly compresses, so 700 × 700 pixels of three random bytes each stay
        // above 400 KB; this assertion guards the premise of the compression checks.
        assertTrue(big.length() > 400 * 1024);
        Media.paths = Arrays.asList(big.getPath(), small.getPath());
        // Registering under MediaStore.AUTHORITY sends the app's media queries to Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** A square PNG of noise, which stays big. */
    static File png(File f, int side) throws Exception {
        BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        // Seeding with the side makes each image the same bytes on every run; the bound 0x1000000
        // keeps each value to 24-bit RGB, and the pixels are filled row by row.
        Random r = new Random(side);
        for (int i = 0; i < side * side; i++) img.setRGB(i % side, i / side, r.nextInt(0x1000000));
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Taps the picker, grants storage when asked, and waits for both gallery images. */
    static void pick(ReportEditActivity a) {
        click(a, R.id.chooser);
        // A request is recorded only if the app asked for permission; when none was asked, req is
        // null and the grant is skipped.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        if (req != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
            // new int[2] is all zeros, which equals PERMISSION_GRANTED, so both permissions are
            // reported as granted.
            a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[2]);
        }
        // Two items are expected because Media lists exactly two images.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.recyclerView_img)).getAdapter().getItemCount() == 2);
    }

    /** Sends through the toolbar's menu and waits for the answer. */
    static void send(Activity a) {
        // Resetting the toasts first stops an earlier success toast from satisfying the wait.
        ShadowToast.reset();
        TeachingTest.menu(a, R.id.send);
        waitFor(() -> "发布成功".equals(toast()));
        assertTrue(a.isFinishing());
    }

    /**
     * Takes the i-th image name from the record's images list and fetches that file's bytes from
     * the test server.
     */
    byte[] uploaded(Map<String, Object> rec, int i) throws Exception {
        return server.file((String) ((List<?>) rec.get("images")).get(i));
    }

    @Test
    public void homeworkFromTodaysCourseWithImages() throws Exception {
        RecyclerView days = TeachingTest.ownTimetable().findViewById(R.id.recyclerView_course);
        // The homework action sits in today's row of the teacher's own timetable.
        TeachingTest.tap(days.getChildAt(TeachingTest.TODAY).findViewById(R.id.homework));
        ReportEditActivity a = next(ReportEditActivity.class);
        TeachingTest.menu(a, R.id.send);
        // Sending without text is refused before any picture is chosen.
        assertEquals("内容不能为空", toast());
        pick(a);
        type(a, R.id.edit_text, "练习第三课");
        send(a);
        Map<String, Object> hw = server.received("homework").get(0);
        // The homework is tied to the course of the tapped row, which in the test data has id 2.
        assertEquals("2", String.valueOf(hw.get("courseId")));
        assertEquals("练习第三课", hw.get("text"));
        // Upload order follows the gallery: index 0 is the big image and must have been
        // compressed, while index 1, the small one, goes up unchanged.
        assertTrue(uploaded(hw, 0).length <= 400 * 1024);
        assertArrayEquals(Files.readAllBytes(small.toPath()), uploaded(hw, 1));
    }

    @Test
    public void noticeToChosenParentsWithTextAndImages() throws Exception {
        click(login("13800000001", MainActivity.class), R.id.org_to_notice);
        ReportEditActivity a = next(ReportEditActivity.class);
        click(a, R.id.sendto);
        Intent it = shadowOf(a).getNextStartedActivityForResult().intent;
        SendTargetActivity t = start(SendTargetActivity.class, it);
        RecyclerView rv = TeachingTest.list(t, R.id.recyclerView);
        // Taps rows 0, 1 and 2, then row 1 again to unselect it, which leaves the first and third
        // parents, ids 101 and 103.
        for (int i : new int[]{0, 1, 2, 1}) TeachingTest.tap(rv.getChildAt(i));
        TeachingTest.menu(t, R.id.done);
        // Hands the picker's result back to the report screen as if the picker had returned
        // normally.
        shadowOf(a).receiveResult(it, Activity.RESULT_OK, shadowOf(t).getResultIntent());
        TeachingTest.menu(a, R.id.send);
        assertEquals("内容不能为空", toast());
        pick(a);
        type(a, R.id.edit_text, "周六停课一次");
        send(a);
        Map<String, Object> r = server.received("report").get(0);
        assertEquals(Arrays.asList(101, 103), r.get("parents"));
        assertEquals("周六停课一次", r.get("text"));
        assertEquals(2, ((List<?>) r.get("images")).size());
    }

    @Test
    public void bigImagesSentCompressedAndCachedCopyReused() throws Exception {
        // Starting the screen directly skips login, so the static org and user ids are set by
        // hand.
        Constant.ORG_ID = 1;
        Constant.USER_ID = 1;
        ReportEditActivity a = start(ReportEditActivity.class);
        pick(a);
        type(a, R.id.edit_text, "通知");
        send(a);
        // The compressed copy is cached under post_temp and named by the hashCode of the source
        // path.
        File cached = new File(new File(a.getCacheDir(), "post_temp"), String.valueOf(big.getPath().hashCode()));
        assertTrue(cached.length() > 0 && cached.length() <= 400 * 1024);
        Map<String, Object> r = server.received("report").get(0);
        assertArrayEquals(Files.readAllBytes(cached.toPath()), uploaded(r, 0));
        assertArrayEquals(Files.readAllBytes(small.toPath()), uploaded(r, 1));

        // Overwriting the cached file with the small image's bytes shows that the second send
        // uploads the cached file instead of compressing the source again.
        Files.write(cached.toPath(), Files.readAllBytes(small.toPath()));
        ReportEditActivity b = start(ReportEditActivity.class);
        pick(b);
        type(b, R.id.edit_text, "再次通知");
        send(b);
        assertArrayEquals(Files.readAllBytes(small.toPath()), uploaded(server.received("report").get(1), 0));
    }
}
