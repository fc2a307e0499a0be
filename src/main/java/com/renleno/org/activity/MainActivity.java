/*
 * Builds the bottom tab bar and swaps four fragments in one container. onCreate first recovers, by
 * tag, any fragments the fragment manager kept across recreation. It then colours the tab texts
 * and checks the work tab, whose listener calls showTab. In a single transaction, showTab hides
 * the other fragments and then either creates and adds the chosen one on first use or shows it
 * again.
 */
package com.renleno.org.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.fragment.MessageFragment;
import com.renleno.org.fragment.MineFragment;
import com.renleno.org.fragment.ReportFragment;
import com.renleno.org.fragment.WorkFragment;

/**
 * Home screen: the work, message, report and mine tabs, switched from the bar at the bottom. Each
 * fragment is added once and then only shown or hidden.
 */
public class MainActivity extends BaseActivity {

    /**
     * Order matters: the position of an id here is the tab index used by tag(), newFragment() and
     * mFragments.
     */
    private static final int[] TAB_IDS = {R.id.tab_work, R.id.tab_message, R.id.tab_report, R.id.tab_mine};

    /**
     * Holds one fragment per tab; an entry is null until that tab is first opened or recovered by
     * tag.
     */
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 重建时取回已添加的标签页
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < mFragments.length; i++) {
            mFragments[i] = fm.findFragmentByTag(tag(i));
        }

        // Checked tabs use colorPrimary and all others a fixed grey. The empty state set matches
        // any state, so it must come after state_checked.
        ColorStateList textColors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{ContextCompat.getColor(this, R.color.colorPrimary), 0xFF999999});
        RadioGroup tabs = findViewById(R.id.main_tabs);
        for (int id : TAB_IDS) {
            ((RadioButton) findViewById(id)).setTextColor(textColors);
        }
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        // Checking here fires the listener, so the work tab is shown at start. After recreation
        // that fragment is found by tag and shown rather than added twice.
        tabs.check(R.id.tab_work);
    }

    private static String tag(int index) {
        return "main_tab_" + index;
    }

    /**
     * Index 0, and any index outside 1 to 3, gives a WorkFragment.
     */
    private Fragment newFragment(int index) {
        switch (index) {
            case 1:
                return new MessageFragment();
            case 2:
                return new ReportFragment();
            case 3:
                return new MineFragment();
            default:
                return new WorkFragment();
        }
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null) {
                ft.hide(mFragments[i]);
            }
        }
        if (mFragments[index] == null) {
            mFragments[index] = newFragment(index);
            ft.add(R.id.main_content, mFragments[index], tag(index));
        } else {
            ft.show(mFragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved.
        ft.commitAllowingStateLoss();
    }
}
