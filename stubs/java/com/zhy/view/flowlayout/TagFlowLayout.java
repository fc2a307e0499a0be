// Stand-in for the flowlayout library: a FlowLayout filled from a TagAdapter; a click on a tag
// goes to the OnTagClickListener and toggles its selection (at most maxSelectCount, -1 = no limit,
// 0 = no selection). Selected tags are setSelected(true) (and checked if Checkable).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new TreeSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the flowlayout library, this stub reads no max_select attribute from attrs, so the
     * limit stays -1 until setMaxSelectCount changes it.
     */
    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        changeAdapter();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        TagAdapter adapter = mTagAdapter;
        Set<Integer> pre = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View v = adapter.getView(this, i, adapter.getItem(i));
            // Each adapter view is added as the child itself, while the library wraps it in its
            // own checkable container, so getChildAt and the click listener see different views
            // there.
            addView(v);
            final int position = i;
            v.setClickable(true);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTagClicked(view, position);
                }
            });
            if (pre.contains(i)) setChecked(position, v, true);
        }
    }

    private void onTagClicked(View v, int position) {
        if (mSelectedMax != 0) {
            if (mSelectedView.contains(position)) {
                setChecked(position, v, false);
            } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                int old = mSelectedView.iterator().next();
                setChecked(old, getChildAt(old), false);
                setChecked(position, v, true);
            } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
                setChecked(position, v, true);
            } else if (v instanceof Checkable) {
                // 已达上限: 撤销控件自身的勾选
                ((Checkable) v).setChecked(false);
            }
            if (mOnSelectListener != null) mOnSelectListener.onSelected(getSelectedList());
        }
        if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(v, position, this);
    }

    private void setChecked(int position, View v, boolean checked) {
        if (checked) mSelectedView.add(position);
        else mSelectedView.remove(position);
        v.setSelected(checked);
        if (v instanceof Checkable) ((Checkable) v).setChecked(checked);
        if (checked) mTagAdapter.onSelected(position, v);
        else mTagAdapter.unSelected(position, v);
    }
}
