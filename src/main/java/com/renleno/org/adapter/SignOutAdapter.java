/*
 * Shows a sign-out list with one check option per person. The option is checked when the effective
 * status is 3, where the effective status is the local status if set, else the item's status. It
 * stays enabled only while the item's own status is 0. Each tap flips it, saves 3 or 0 as the
 * local status and notifies the StateChangedListener.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Sign;
import com.renleno.org.imageloader.ImageLoader;

import java.util.List;

public class SignOutAdapter extends BaseRecyclerAdapter<Sign> {

    private StateChangedListener mStateChangedListener;

    public SignOutAdapter(Context context, int layoutResId, List<Sign> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Sign item) {

        helper.setText(R.id.name, item.getName());
        ImageView img = helper.getImageView(R.id.avatar);
        ImageLoader.loadImage(img.getContext(), item.getAvatar(), img);
        CheckedTextView out = helper.getView(R.id.sign_out);
        int status;
        if (item.getLocalStatus() == null) {
            status = item.getStatus();
        } else {
            status = item.getLocalStatus();
        }
        // status: 0 = none, 3 = signed out
        out.setEnabled(item.getStatus() == 0);
        if (status == 3) {
            out.setChecked(true);
        } else {
            out.setChecked(false);
        }

        // The item view's tag must be an Integer; it is copied to the option so the click handler
        // can look up the item.
        int pos = (int) helper.itemView.getTag();
        out.setTag(pos);
        out.setOnClickListener(onClickListener);
    }

    public void setStateChangedListener(StateChangedListener listener) {
        this.mStateChangedListener = listener;
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object pos = view.getTag();
            if (pos instanceof Integer && view instanceof CheckedTextView) {
                int position = (int) pos;
                Sign sign = getItem(position);

                CheckedTextView current = (CheckedTextView) view;
                // The new state follows the flipped check mark: checked gives 3, unchecked gives
                // 0. It is stored locally before the listener is told.
                current.setChecked(!current.isChecked());

                int newState = current.isChecked() ? 3 : 0;
                sign.setLocalStatus(newState);
                if (mStateChangedListener != null) {
                    mStateChangedListener.onStateChanged(position, sign, newState);
                }
            }
        }
    };

    /**
     * Receives the row position, its item and the new state, 3 or 0, after each tap.
     */
    public interface StateChangedListener {
        void onStateChanged(int pos, Sign sign, int state);
    }
}
