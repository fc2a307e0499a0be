/*
 * Robolectric tests for screens outside the main tabs: three layout-only screens, the register
 * screen, organization detail, and the image chooser. The chooser tests register the nested Media
 * provider under the MediaStore authority. They fill its static path list through the content
 * resolver before the chooser starts, so the chooser's image query returns those rows. The chooser
 * helper keeps its ActivityController in a field, which lets the rotation test recreate the same
 * activity. Screen starting, text gathering and polling come from AppTestCase.
 */
package com.renleno.org;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renleno.org.activity.*;
import com.renleno.org.chooser.ImageChooserActivity;
import com.renleno.org.common.AppManager;
import com.renleno.org.common.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoneScreensTest extends AppTestCase {

    /** The device's image library: a MediaStore provider listing the files added, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and the static add helper share it;
         * index i holds the (i+1)-th inserted path, whose id is i+1.
         */
        private static final List<String> paths = new ArrayList<>();

        static void install() {
            // Cleared before registering so rows from an earlier test never leak into this one.
            paths.clear();
            // Binds this class to the MediaStore authority, so resolver calls on image URIs,
            // including the one in add, reach query and insert below.
            Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        }

        /** Writes a small image file and inserts it into the library; returns its path. */
        static String add(String name) throws Exception {
            // The file is written to the app's files directory so the path is a real file; the
            // single-pick test checks this with isFile.
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
            }
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, f.getPath());
            // Inserting through the resolver reaches insert below, which records the path; the
            // returned URI is ignored.
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            return f.getPath();
        }

        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has exactly the requested columns, in the caller's order.
            MatrixCursor c = new MatrixCursor(projection);
            // Walks the list backwards so the newest image comes first: after img0 to img9 are
            // added, row 0 is img9 with id 10.
            for (int i = paths.size() - 1; i >= 0; i--) {
                MatrixCursor.RowBuilder row = c.newRow();
                // The _ID column gets position plus one, matching the id insert handed out; every
                // other requested column gets the path, whatever its name.
                for (String col : projection) row.add(col.equals(MediaStore.Images.Media._ID) ? (Object) (i + 1) : paths.get(i));
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The id is the list size after the add, so the first insert gets 1 and the tenth gets
            // 10.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) { return "image/*"; }

        @Override
        public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void layoutOnlyScreensShowTheirLayouts() {
        // Each screen needs only its layout; the joined text must hold its title and its
        // empty-state line.
        assertTrue(texts(start(ExamChooseActivity.class).getWindow().getDecorView()).contains("选择考试 | 暂无可选的考试"));
        assertTrue(texts(start(GroupDetailActivity.class).getWindow().getDecorView()).contains("链课圈详情 | 暂无链课圈详情"));
        assertTrue(texts(start(PayNotifyActivity.class).getWindow().getDecorView())
                .contains("支付通知 | 支付结果将以消息形式通知您"));
    }

    @Test
    public void registerScreenIsAnEmptyTrackedScreen() {
        RegisterActivity r = start(RegisterActivity.class);
        // The content root has no children, so the register screen sets no layout.
        assertEquals(0, ((ViewGroup) r.findViewById(android.R.id.content)).getChildCount());
        // Finishing every activity through AppManager must reach this screen, which shows the
        // screen registers itself there; the looper is idled so posted finish work runs before the
        // check.
        AppManager.getAppManager().finishAllActivity();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(r.isFinishing());
    }

    @Test
    public void orgDetailShowsCurrentOrg() {
        // ORG_ID is a static global that the detail screen reads, so it is set before the start.
        Constant.ORG_ID = 1;
        OrgDetailActivity o = start(OrgDetailActivity.class);
        // The details load asynchronously from the test server, so the test polls for the
        // organization name before reading the rest.
        waitFor(() -> texts(o.getWindow().getDecorView()).contains("星辰艺术培训中心"));
        String t = texts(o.getWindow().getDecorView());
        assertTrue(t, t.contains("张明") && t.contains("021-55550001") && t.contains("世纪大道100号")
                && t.contains("专注少儿美术") && t.contains("小班教学"));
    }

    /**
     * Kept so the rotation test can recreate the activity that chooser built.
     */
    private ActivityController<ImageChooserActivity> controller;

    /**
     * The type goes in as KEY_TYPE; the tests pass 1 for single pick and 2 for multiple pick.
     */
    private ImageChooserActivity chooser(int type) throws Exception {
        Media.install();
        // Ten images, one more than the nine a multiple pick allows.
        for (int i = 0; i < 10; i++) Media.add("img" + i + ".png");
        controller = Robolectric.buildActivity(ImageChooserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageChooserActivity.class).putExtra(Constant.KEY_TYPE, type)).setup();
        ImageChooserActivity a = controller.get();
        RecyclerView rv = a.findViewById(R.id.recyclerView_image_chooser);
        // The image list fills asynchronously; the test waits until all ten rows are in the
        // adapter.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        return a;
    }

    @Test
    public void imageChooserSingleReturnsOnePath() throws Exception {
        ImageChooserActivity a = chooser(1);
        // Row 2 is the third newest image (img7), because the provider lists newest first.
        GroupsTest.row(a.findViewById(R.id.recyclerView_image_chooser), 2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = shadowOf(a).getResultIntent().getStringExtra(Constant.KEY_URL);
        assertTrue(path, new File(path).isFile());
        assertTrue(a.isFinishing());
    }

    /**
     * Recreate tears the activity down and builds a new instance; the new RecyclerView must again
     * show all ten images.
     */
    @Test
    public void imageChooserKeepsItsImagesOnRotation() throws Exception {
        chooser(2);
        controller.recreate();
        RecyclerView rv = controller.get().findViewById(R.id.recyclerView_image_chooser);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
    }

    @Test
    public void imageChooserMultipleUpToNineOnDone() throws Exception {
        ImageChooserActivity a = chooser(2);
        RecyclerView rv = a.findViewById(R.id.recyclerView_image_chooser);
        // Ten taps select nine rows; the tenth tap is refused with the limit toast.
        for (int i = 0; i < 10; i++) GroupsTest.row(rv, i).performClick();
        waitToast("最多选择9张");
        // Tapping a selected row again unselects it, so 9 becomes 8; done then returns those eight
        // paths in KEY_URL.
        GroupsTest.row(rv, 0).performClick();
        GroupsTest.menu(a.findViewById(R.id.toolbar_image_chooser), R.id.done);
        List<String> chosen = shadowOf(a).getResultIntent().getStringArrayListExtra(Constant.KEY_URL);
        assertEquals(8, chosen.size());
        assertTrue(a.isFinishing());
    }
}
