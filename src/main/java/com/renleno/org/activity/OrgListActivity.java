/*
 * Lets the user pick one of their organisations from the user JSON stored in preferences. onCreate
 * parses that JSON, shows its role list and attaches the click listener. A click stores the chosen
 * role, sets Constant.ORG_ID and Constant.TYPE from it, and registers push for the user. It then
 * closes every open activity and starts MainActivity.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.adapter.OrgAdapter;
import com.renleno.org.adapter.base.adapter.BaseQuickAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.Role;
import com.renleno.org.bean.base.User;
import com.renleno.org.common.AppManager;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.common.PreferencesUtils;
import com.renleno.org.push.PushUtils;

import java.util.List;

public class OrgListActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	private List<Role> list;
	private boolean change = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_list);
		ButterKnife.bind(this);
		initToolBar(toolbar, "我的机构");
		initRecyclerView(recyclerView, true);

		// When change is set, the adapter is told so; otherwise it keeps its default mode.
		change = getBooleanFromBundle("change");

		String userString = PreferencesUtils.getInstance(getBaseContext()).getString("user", "");
		// If parsing the user or building the adapter throws, the stack trace is printed and no
		// adapter is set, so the list stays blank.
		try {
			User user = GsonUtils.jsonToObj(userString, User.class);
			list = user.getRels();
			OrgAdapter adapter = new OrgAdapter(getBaseContext(), R.layout.item_org, list);
			adapter.setOnItemClickListener(mOnItemClickListener);
			if(change){
				adapter.setIsChange(change);
			}
			recyclerView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			// position indexes the same list that was handed to the adapter, so the tapped row and
			// the chosen role match.
			Role role = list.get(position);
			PreferencesUtils.getInstance(getBaseContext()).putString("role", GsonUtils.objToJson(role));
			// The role is saved and the globals are set before any other screen opens, so
			// MainActivity starts with the chosen organisation's values.
			Constant.ORG_ID = role.getOrgId();
			Constant.TYPE = role.getUserType();
			PushUtils.registerPushUser(getBaseContext());
			AppManager.getAppManager().finishAllActivity();
			openActivity(MainActivity.class);
		}
	};
}
