/*
 * Shows a group's members in two tabs, backed by MemberTeacherFragment and MemberParentFragment.
 * Both fragments receive the group id this activity got under "groupId". The pager adapter returns
 * the two fragments built in onCreate, and the tab layout takes its labels from mTitles through
 * the adapter.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.fragment.MemberParentFragment;
import com.renleno.org.fragment.MemberTeacherFragment;

public class GroupMemberActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tablayout_sign)
    TabLayout mTablayout;
    @BindView(R.id.viewpager_sign)
    ViewPager mViewpager;

    private int groupId;
    private MemberTeacherFragment mTeacherFragment;
    private MemberParentFragment mParentFragment;

    private String[] mTitles = {"嘉宾", "家长"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        initToolBar(mToolbar, "");
        groupId = getIntFromBundle("groupId");
        // Both fragments get this same Bundle instance as arguments, and it carries only groupId.
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", groupId);
        mTeacherFragment = new MemberTeacherFragment();
        mTeacherFragment.setArguments(bundle);
        mParentFragment = new MemberParentFragment();
        mParentFragment.setArguments(bundle);
        mViewpager.setAdapter(new MemberAdapter(getSupportFragmentManager()));
        // setupWithViewPager follows setAdapter, so the tabs are built from the adapter's count
        // and titles.
        mTablayout.setupWithViewPager(mViewpager);
    }

    /**
     * An inner class, so it can read the activity's fragments and titles directly.
     */
    public class MemberAdapter extends FragmentPagerAdapter {

        public MemberAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 returns the parent fragment. The tab count comes from
            // mTitles, so its length must stay at two to match these fragments.
            return position == 0 ? mTeacherFragment : mParentFragment;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager asks only for positions below getCount, so this index stays within
            // mTitles.
            return mTitles[position];
        }
    }
}
