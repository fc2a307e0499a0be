/*
 * Shows a "more" screen for one group, with a toolbar and two text buttons. One opens
 * GroupMemberActivity with only the group's id, and the other opens GroupCreateActivity with the
 * whole Group object. The group is read from the launching intent's extras on each click.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.Group;

public class GroupMoreActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.member)
    TextView member;
    @BindView(R.id.edit)
    TextView edit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_more);

        ButterKnife.bind(this);

        initToolBar(toolbar, "更多");
    }

    @OnClick({R.id.member, R.id.edit})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        // Precondition: the launching intent carries a Group under "group" in its extras, since
        // both click cases dereference it.
        Group group = (Group) getIntent().getExtras().get("group");


        switch (view.getId()) {
            case R.id.member:
                bundle.putInt("groupId", group.getId());
                openActivity(GroupMemberActivity.class, bundle);
                break;
            case R.id.edit:
                bundle.putSerializable("group", group);
                openActivity(GroupCreateActivity.class, bundle);
                break;


        }
    }
}
