/*
 * Binds attendance rows: each Check shows an avatar, a name and four CheckedTextViews (attend,
 * late, leave, nocome) that act as a radio group whose choice can be cleared. A nonzero server
 * status is shown and locks the row; with status 0 the user's choice is kept in localStatus as 1
 * to 4, or 0 when cleared. Each option is tagged with the row position, which convert reads from
 * the item view's tag. The shared click listener resolves that position to its Check, updates the
 * four options and localStatus, then reports the position and Check to the StateChangedListener.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Check;
import com.renleno.org.imageloader.ImageLoader;

import java.util.List;

public class CheckAdapter extends BaseRecyclerAdapter<Check> {

    private Context mContext;

    /**
     * Acts only on CheckedTextViews tagged with an Integer position; it finds the other options
     * through the tapped view's parent, so all four must share that direct parent.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View view) {
            final Object o = view.getTag();
            if (o instanceof Integer) {
                if (view instanceof CheckedTextView) {
                    final int pos = (int) o;
                    final Check check = getItem(pos);
                    final View group = (View) view.getParent();
                    final CheckedTextView attend = group.findViewById(R.id.attend);
                    final CheckedTextView late = group.findViewById(R.id.late);
                    final CheckedTextView leave = group.findViewById(R.id.leave);
                    final CheckedTextView nocome = group.findViewById(R.id.nocome);

                    final CheckedTextView clickCheckedTextView = (CheckedTextView) view;
                    // The state before the tap decides the outcome: tapping the checked option
                    // clears everything and sets localStatus 0; tapping another checks only that
                    // one. Example: attend checked, tap late → all cleared, localStatus 2, late
                    // checked.
                    final boolean isOriginChecked = clickCheckedTextView.isChecked();
                    attend.setChecked(false);
                    late.setChecked(false);
                    leave.setChecked(false);
                    nocome.setChecked(false);

                    if (isOriginChecked) {
                        check.setLocalStatus(0);
                    } else {
                        switch (clickCheckedTextView.getId()) {
                            case R.id.attend:
                                check.setLocalStatus(1);
                                break;
                            case R.id.late:
                                check.setLocalStatus(2);
                                break;
                            case R.id.leave:
                                check.setLocalStatus(3);
                                break;
                            case R.id.nocome:
                                check.setLocalStatus(4);
                                break;
                            default:
                                // For an id outside the four options, the view is checked but
                                // localStatus keeps its old value.
                                clickCheckedTextView.setChecked(true);
                                break;
                        }
                        clickCheckedTextView.setChecked(true);
                    }

                    // The listener is told after every tap that is handled, including a clear to
                    // 0.
                    if (mStateChangedListener != null) {
                        mStateChangedListener.onStateChanged(pos, check);
                    }
                }
            }
        }
    };

    private StateChangedListener mStateChangedListener;

    public CheckAdapter(Context context, int layoutResId, List<Check> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Check item) {
        final ImageView avatar = helper.getImageView(R.id.avatar);
        ImageLoader.loadAvatar(mContext, item.getAvatar(), avatar);
        helper.setText(R.id.name, item.getName());

        final ViewGroup group = helper.getView(R.id.group);
        // The unboxing cast throws if the item view's tag is null or not an Integer, so a position
        // must be stored there before convert runs.
        final int pos = (int) helper.itemView.getTag();
        group.setTag(pos);

        final CheckedTextView attend = group.findViewById(R.id.attend);
        attend.setOnClickListener(onClickListener);
        attend.setTag(pos);
        final CheckedTextView late = group.findViewById(R.id.late);
        late.setOnClickListener(onClickListener);
        late.setTag(pos);
        final CheckedTextView leave = group.findViewById(R.id.leave);
        leave.setOnClickListener(onClickListener);
        leave.setTag(pos);
        final CheckedTextView nocome = group.findViewById(R.id.nocome);
        nocome.setOnClickListener(onClickListener);
        nocome.setTag(pos);

        // A nonzero server status wins over the local choice: status 0 with localStatus 3 checks
        // leave, while status 2 checks late whatever was chosen locally.
        final int status = item.getStatus() == 0 ? item.getLocalStatus() : item.getStatus();
        // Status 0 leaves all four unchecked; a value outside 1 to 4 also checks none.
        attend.setChecked(status == 0 ? false : status == 1);
        late.setChecked(status == 0 ? false : status == 2);
        leave.setChecked(status == 0 ? false : status == 3);
        nocome.setChecked(status == 0 ? false : status == 4);

        // Only rows the server has not yet marked (status 0) can be edited.
        if (item.getStatus() == 0) {
            attend.setEnabled(true);
            late.setEnabled(true);
            leave.setEnabled(true);
            nocome.setEnabled(true);
        } else {
            attend.setEnabled(false);
            late.setEnabled(false);
            leave.setEnabled(false);
            nocome.setEnabled(false);
        }
    }

    public void setStateChangedListener(StateChangedListener listener) {
        mStateChangedListener = listener;
    }

    public interface StateChangedListener {
        void onStateChanged(int pos, Check check);
    }
}
