/*
 * Shows a sign-in list where each person has two exclusive check options, signed in and absent.
 * The displayed state comes from the local status when one has been set, otherwise from the item's
 * status. Both options are enabled only while the item's own status is 0. A tap toggles the chosen
 * option within its row, stores the result with setLocalStatus and reports it to the
 * StateChangedListener.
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

public class SignInAdapter extends BaseRecyclerAdapter<Sign> {

    private StateChangedListener mStateChangedListener;

    public SignInAdapter(Context context, int layoutResId, List<Sign> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Sign item) {

        helper.setText(R.id.name, item.getName());
        ImageView img = helper.getImageView(R.id.avatar);
        ImageLoader.loadImage(img.getContext(), item.getAvatar(), img);
        CheckedTextView in = helper.getView(R.id.sign_in);
        CheckedTextView no = helper.getView(R.id.no_come);
        int status;
        // A non-null local status overrides the item's status for display only. For example,
        // status 0 with local status 2 shows absent as checked.
        if (item.getLocalStatus() == null) {
            status = item.getStatus();
        } else {
            status = item.getLocalStatus();
        }
        // status: 0 = none, 1 = signed in, 2 = absent; any other, such as 3 (signed out), checks
        // neither
        in.setEnabled(item.getStatus() == 0);
        no.setEnabled(item.getStatus() == 0);
        if (status != 1 && status != 2) {
            in.setChecked(false);
            no.setChecked(false);
        } else if (status == 1) {
            in.setChecked(true);
            no.setChecked(false);
        } else if (status == 2) {
            in.setChecked(false);
            no.setChecked(true);
        }

        // The item view's tag must be an Integer. It is copied to both options and to the group
        // view so click handling can find the item.
        int pos = (int) helper.itemView.getTag();
        in.setTag(pos);
        no.setTag(pos);

        in.setOnClickListener(onClickListener);
        no.setOnClickListener(onClickListener);

        View group = helper.getView(R.id.group);
        group.setTag(pos);
    }

    public void setStateChangedListener(StateChangedListener listener) {
        this.mStateChangedListener = listener;
    }

    /**
     * Acts on the two options of one row only: it finds them through the tapped view's parent, so
     * both must share that parent.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object pos = view.getTag();
            // Taps on views without an Integer tag, or that are not CheckedTextView, are ignored.
            if (pos instanceof Integer && view instanceof CheckedTextView) {
                int position = (int) pos;
                Sign sign = getItem(position);
                View viewGroup = (View) view.getParent();
                CheckedTextView in = viewGroup.findViewById(R.id.sign_in);
                CheckedTextView no = viewGroup.findViewById(R.id.no_come);

                CheckedTextView current = (CheckedTextView) view;
                // Both options are cleared first. If the tapped one was already checked, both stay
                // cleared and the state is 0, so a second tap undoes the choice. Otherwise the
                // tapped one is checked and the state becomes 1 for sign-in or 2 for absent.
                boolean isOriginChecked = current.isChecked();
                int newState = 0;
                in.setChecked(false);
                no.setChecked(false);

                if (!isOriginChecked) { // 原来不是选中的
                    switch (current.getId()) {
                        case R.id.sign_in:
                            newState = 1;
                            break;
                        case R.id.no_come:
                            newState = 2;
                            break;
                        default:
                            current.setChecked(true);
                            break;
                    }
                    current.setChecked(true);
                }

                // The local status is written before the listener runs, so the next rebind and the
                // listener both see the new choice.
                sign.setLocalStatus(newState);
                if (mStateChangedListener != null) {
                    mStateChangedListener.onStateChanged(position, sign, newState);
                }
            }
        }
    };

    /**
     * Receives the row position, its item and the new state (0, 1 or 2) after each tap.
     */
    public interface StateChangedListener {
        void onStateChanged(int pos, Sign sign, int state);
    }
}
