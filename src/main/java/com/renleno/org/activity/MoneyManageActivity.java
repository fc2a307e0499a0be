/*
 * Shows the user's balance and bill history, and reloads both each time the screen resumes.
 * onCreate binds the views, sets up the toolbar menu and attaches an adapter to mList. mList stays
 * the same list object for the activity's whole life, so the adapter sees every later change to
 * it. onResume then sends two independent GET requests keyed by Constant.ORG_ID and
 * Constant.USER_ID: one fills mymoney and the money view, the other refills mList. The menu entry
 * hands the last received balance to MoneyCashActivity.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.adapter.MoneyAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Money;
import com.renleno.org.bean.result.MoneyList;
import com.renleno.org.bean.result.MyMoney;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.renleno.org.utils.MoneyUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MoneyManageActivity extends BaseActivity {


	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.recyclerView_money)
	RecyclerView mRecyclerView;
	private List<Money> mList;
	private MoneyAdapter mAdapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_manage);
		ButterKnife.bind(this);

		initToolBar(mToolbar, "我的账单");
		mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == R.id.money) {
					Bundle bundle = new Bundle();
					// mymoney holds the last balance received; if the menu is tapped before the
					// first balance response, the bundle carries its default of 0.
					bundle.putFloat("money", mymoney);
					openActivity(MoneyCashActivity.class, bundle);
				}
				return true;
			}
		});

		initRecyclerView(mRecyclerView, false, getResources().getDimensionPixelSize(R.dimen.secure_margin));
		mList = new ArrayList<>();
		// The adapter is given mList itself, so the callbacks below must clear and refill this
		// same instance rather than assign a new list.
		mAdapter = new MoneyAdapter(getBaseContext(), R.layout.item_money, mList);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_money, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@BindView(R.id.money)
	TextView money;
	/**
	 * Balance in currency units, derived from the server amount divided by 100; written by the
	 * balance callback and read by the menu click handler.
	 */
	private float mymoney;

	private void getMyMoney() {
		OkHttpUtils.get().url(URLS.url + URLS.mymoney)
				.addParams("orgId", String.valueOf(Constant.ORG_ID))
				.addParams("userId", String.valueOf(Constant.USER_ID))
				.build().execute(new Callback<BaseBean<MyMoney>>() {
			@Override
			public BaseBean<MyMoney> parseNetworkResponse(Response response, int id) throws Exception {
				return GsonUtils.fromJson(response, MyMoney.class);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				showToast("请求失败");
			}

			@Override
			public void onResponse(BaseBean<MyMoney> response, int id) {
				// The cast applies to the amount before the division, so the division happens in
				// float: an amount of 1234 gives 12.34 rather than 12.
				mymoney = (float) response.getData().getAmount() / 100;
				MoneyUtils.fillPrice(mymoney, money, false);
			}
		});
	}

	private void getMoneyList() {
		OkHttpUtils.get().url(URLS.url + URLS.moneylist)
				.addParams("orgId", String.valueOf(Constant.ORG_ID))
				.addParams("userId", String.valueOf(Constant.USER_ID))
				.build().execute(new Callback<BaseBean<MoneyList>>() {
			@Override
			public BaseBean<MoneyList> parseNetworkResponse(Response response, int id) throws Exception {
				return GsonUtils.fromJson(response, MoneyList.class);
			}

			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(BaseBean<MoneyList> response, int id) {
				// The list is cleared first, so each resume replaces the rows instead of appending
				// duplicates; when the history is null the list is left empty.
				mList.clear();
				if(response.getData().getHistory()!=null){
					mList.addAll(response.getData().getHistory());
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run on every resume, so coming back to this screen reloads the balance and
		// history; their answers may arrive in either order, since each callback updates only its
		// own view.
		getMyMoney();
		getMoneyList();
	}
}
