/*
 * Drives the document screens through the running app: the exam list's paging and tap-through, and
 * PDFActivity's download into the app's PDF folder, its reuse of a saved file and its file naming.
 * The shared helpers wait until the viewer has pages or the screen is closing. They also grant
 * storage permissions before any download, and list the folder sorted so the expected names
 * compare as one string.
 */
package com.renleno.org;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.renleno.org.activity.ExamListActivity;
import com.renleno.org.activity.MainActivity;
import com.renleno.org.activity.PDFActivity;
import com.renleno.org.common.Constant;
import com.renleno.org.common.FileUtils;
import com.renleno.org.recycler.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DocumentsTest extends AppTestCase {

    static PDFView pdf(Activity a) {
        PDFView v = (PDFView) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // A screen that finishes never loads pages, so the wait also ends on finishing and the
        // caller's assertion reports it instead of a time-out.
        waitFor(() -> v.getPageCount() > 0 || a.isFinishing());
        return v;
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static String[] pdfFiles() {
        String[] names = new File(FileUtils.getLinkPDFPath(RuntimeEnvironment.getApplication())).list();
        // File.list() gives no fixed order.
        Arrays.sort(names);
        return names;
    }

    static Intent doc(String url, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                .putExtra(Constant.KEY_URL, url).putExtra(Constant.KEY_TITLE, title);
    }

    @Test
    public void examsInPagesOfTenAndTapOpensDocument() {
        click(login("13800000001", MainActivity.class), R.id.org_to_exam);
        Activity a = next(ExamListActivity.class);
        RecyclerView rv = ((PullRecyclerView) a.findViewById(R.id.recyclerView_exam)).getRecyclerView();
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Scrolling far past the end shows the last row, which asks for the next page: 10 rows
        // become 12.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TeachingTest.tap(rv.findViewHolderForAdapterPosition(1).itemView);
        grant();
        assertEquals(2, pdf(next(PDFActivity.class)).getPageCount());
        assertEquals("[少儿美术等级考试（二级）样卷.pdf]", Arrays.toString(pdfFiles()));
    }

    @Test
    public void documentDownloadedOnceThenReusedWithoutUrlCloses() {
        grant();
        Intent it = doc(server.baseUrl().replace("app/", "files/exam1.pdf"), "假期 安排");
        assertEquals(1, pdf(start(PDFActivity.class, it)).getPageCount());
        // Same intent again: the saved file is opened, so the folder still holds one file, named
        // from the title with its space removed.
        assertEquals(1, pdf(start(PDFActivity.class, it)).getPageCount());
        assertEquals("[假期安排.pdf]", Arrays.toString(pdfFiles()));

        // A null url makes the screen finish at once with a toast.
        PDFActivity none = start(PDFActivity.class, doc(null, "x"));
        assertTrue(none.isFinishing());
        waitToast("附件地址无效");
    }

    @Test
    public void fileNamesFilteredAndTakenNamesNumbered() throws Exception {
        PDFActivity a = Robolectric.buildActivity(PDFActivity.class).get();
        // Separators, spaces and characters not allowed in file names are dropped; the parentheses
        // stay.
        assertEquals("abc(1).pdf", a.filterDownloadFileName("a/b c?:<>|\\\0(1).pdf"));
        assertEquals("", a.filterDownloadFileName(" /"));
        grant();
        String dir = FileUtils.getLinkPDFPath(RuntimeEnvironment.getApplication());
        // With a.pdf and a(1).pdf taken, downloads titled a and a.pdf get the next free numbers,
        // a(2) and a(3), and the empty a.pdf is left as it was.
        assertTrue(new File(dir, "a.pdf").createNewFile() && new File(dir, "a(1).pdf").createNewFile());
        String url = server.baseUrl().replace("app/", "files/exam2.pdf");
        pdf(start(PDFActivity.class, doc(url, "a")));
        pdf(start(PDFActivity.class, doc(url.replace("exam2", "exam1"), "a.pdf")));
        assertEquals("[a(1).pdf, a(2).pdf, a(3).pdf, a.pdf]", Arrays.toString(pdfFiles()));
        assertEquals(0, new File(dir, "a.pdf").length());
    }
}
