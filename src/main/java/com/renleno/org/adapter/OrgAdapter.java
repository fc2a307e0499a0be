/*
 * Binds each Role to a row with the organization's image, name and summary, plus a role badge
 * whose text, background and color depend on the user type. When setIsChange(true) has been
 * called, a current-organization marker is shown only on the row whose org id and user type match
 * Constant.ORG_ID and Constant.TYPE.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Role;
import com.renleno.org.common.Constant;
import com.renleno.org.imageloader.ImageLoader;

import java.util.List;

public class OrgAdapter extends BaseRecyclerAdapter<Role> {

    private Context mContext;

    /**
     * Set through setIsChange; while false, convert never changes the marker's visibility.
     */
    private boolean isChange;

    public OrgAdapter(Context context, int layoutResId, List<Role> data) {
        super(context, layoutResId, data);

        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Role item) {
        final ImageView icon = helper.getImageView(R.id.icon);
        ImageLoader.loadImage(mContext, item.getOrgImage(), icon);
        helper.setText(R.id.name, item.getOrgName());
        helper.setText(R.id.desc, item.getOrgSummary());
        TextView roleTv = helper.getTextView(R.id.role);
        TextView curTv = helper.getTextView(R.id.current);
        // User type 1 and user type 2 each get their own text, background drawable and text color;
        // other values leave the badge as it is.
        int type = item.getUserType();
        if (type == 1) {
            roleTv.setText("我是校长");
            roleTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_role_org));
            roleTv.setTextColor(Color.parseColor("#73c3c3"));
        } else if (type == 2) {
            roleTv.setText("我是老师");
            roleTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_role_teacher));
            roleTv.setTextColor(Color.parseColor("#ff9999"));
        }

        if (isChange) {
            int orgId = item.getOrgId();
            // Both org id and user type must match, so two roles in the same organization show the
            // marker on only one of them.
            if (orgId == Constant.ORG_ID && type == Constant.TYPE) {
                curTv.setVisibility(View.VISIBLE);
            } else {
                curTv.setVisibility(View.GONE);
            }
        }
    }

    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }
}
