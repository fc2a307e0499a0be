/*
 * Opens a document in PDFActivity for either an exam or a post's attached file. Both paths lead
 * into one private method that passes the URL and a title as extras under the Constant keys.
 */
package com.renleno.org.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renleno.org.activity.PDFActivity;
import com.renleno.org.bean.base.Exam;
import com.renleno.org.bean.base.Post;

/**
 * 在 PDFActivity 中打开文档
 */
public class DocUtils {

    private DocUtils() {
    }

    public static void open(Context context, Exam exam) {
        // The exam must be non-null, since getUrl is called on it directly.
        open(context, exam.getUrl(), exam.getTitle());
    }

    public static void open(Context context, Post.File file) {
        open(context, file.getUrl(), file.getFilename());
    }

    private static void open(Context context, String url, String name) {
        Intent intent = new Intent(context, PDFActivity.class);
        // 适配器可能拿到的不是 Activity 的 Context
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(Constant.KEY_URL, url);
        intent.putExtra(Constant.KEY_TITLE, name);
        context.startActivity(intent);
    }
}
