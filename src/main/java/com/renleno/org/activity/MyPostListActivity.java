/*
 * Lists the current user's posts, with pull-to-refresh and load-more paging. loadData(true) runs
 * once in onCreate and again on each pull; loadData(false) runs on each load-more. Both send a GET
 * with an offset and a page size of 10. The response either replaces or extends mList, which the
 * adapter shares. Each callback ends by calling onRefreshCompleted, so the pull indicator stops
 * whether the request succeeds or fails.
 */
package com.renleno.org.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.adapter.PostAdapter;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Post;
import com.renleno.org.bean.result.PostList;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.renleno.org.recycler.PullRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyPostListActivity extends BaseActivity {


	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.recyclerView_mypost)
	PullRecyclerView recyclerView;
	private PostAdapter mAdapter;
	private List<Post> mList;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_post);
		ButterKnife.bind(this);

		initToolBar(toolbar, "我的发帖");
		initRecyclerView(recyclerView, true);

		mList = new ArrayList<>();
		mAdapter = new PostAdapter(getBaseContext(), R.layout.item_post, mList);
		recyclerView.setAdapter(mAdapter);
		recyclerView.setOnRefreshAndLoadListener(new PullRecyclerView.OnRefreshAndLoadListener() {
			@Override
			public void onRefresh() {
				loadData(true);
			}

			@Override
			public void onLoadMore() {
				loadData(false);

			}
		});
		loadData(true);
	}

	private void loadData(final boolean refresh) {
		// The offset is the number of posts already shown. With 20 posts loaded, load-more asks
		// for start=20, while a refresh always asks from 0.
		int start = 0;
		if (!refresh) {
			start = mList.size();
		}
		OkHttpUtils.get().url(URLS.url + URLS.mypost)
				.addParams("userId", String.valueOf(Constant.USER_ID))
				.addParams("start", String.valueOf(start))
				.addParams("pageSize", String.valueOf(10))
				.build().execute(new Callback<BaseBean<PostList>>() {
			@Override
			public BaseBean<PostList> parseNetworkResponse(Response response, int id) throws Exception {
				return GsonUtils.fromJson(response, PostList.class);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				recyclerView.onRefreshCompleted();
				showToast("请求失败");
			}

			@Override
			public void onResponse(BaseBean<PostList> response, int id) {
				// On refresh, the old posts are dropped only when an answer arrives, so they stay
				// visible while the request runs and are kept if it fails.
				if (refresh) {
					mList.clear();
				}
				// An expired login answers without posts, and the list is then left empty.
				if (response.isSuccess()) {
					mList.addAll(response.getData().getPosts());
				}
				mAdapter.notifyDataSetChanged();
				// This call comes after notifyDataSetChanged, so the indicator stops only once the
				// new rows are in place.
				recyclerView.onRefreshCompleted();
			}
		});
	}
}
