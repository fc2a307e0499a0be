/*
 * Builds and starts an Intent that opens one screen for a push message: a web view for a URL, a
 * group's post list, or a single post's detail. Each method follows the same steps: it adds task
 * flags when the caller is not an Activity and passes the target as a single extra.
 */
package com.renleno.org.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renleno.org.activity.GroupPostDetailActivity;
import com.renleno.org.activity.GroupPostListActivity;
import com.renleno.org.base.BaseWebViewActivity;
import com.renleno.org.common.Constant;

public class MessageOpenUtils {
    private MessageOpenUtils() {
    }

    public static void openUrl(Context context, String url) {

        if(!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, BaseWebViewActivity.class);
            // Starting an activity from a non-Activity context, such as a service or receiver,
            // requires FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP also removes any screens above an
            // existing instance of the target.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(Constant.KEY_URL, url);
            context.startActivity(intent);
        }
    }

    public static void openGroup(Context context, int gid){
        Intent intent = new Intent(context, GroupPostListActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("groupId", gid);
        context.startActivity(intent);

    }

    public static void openPost(Context context, int pid){
        Intent intent = new Intent(context, GroupPostDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id", pid);
        context.startActivity(intent);

    }

}
