/*
 * Binds each Message to a row with its title, content, date and a marker that is visible only
 * while the message is unread. A detail button is shown by default and then hidden depending on
 * the message type and whether the object that type links to is present.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Message;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<Message> {

    public MessageAdapter(Context context, int layoutResId, List<Message> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Message item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.time, item.getDate());
        if (item.isReaded()) {
            // INVISIBLE hides the marker but keeps its space, so read and unread rows keep the
            // same layout.
            helper.getView(R.id.v_new_msg_flag).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.v_new_msg_flag).setVisibility(View.VISIBLE);
        }
        TextView tv = helper.getTextView(R.id.btn_view_detail);
        // Reset to visible first, because a recycled row may still carry GONE from the message it
        // showed before.
        tv.setVisibility(View.VISIBLE);
        // Type 1 always hides the button; types 2 to 6 hide it only when their linked url, group,
        // post, homework or report is null; any other type leaves it visible. Example: type 3 with
        // a null group → hidden.
        switch (item.getType()) {
            case 1:
                tv.setVisibility(View.GONE);
                break;
            case 2:
                if (item.getUrl() == null) {
                    tv.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (item.getGroup() == null) {
                    tv.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (item.getPost() == null) {
                    tv.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (item.getHomework() == null) {
                    tv.setVisibility(View.GONE);
                }
                break;
            case 6:
                if (item.getReport() == null) {
                    tv.setVisibility(View.GONE);
                }
                break;
        }
    }
}
