/*
 * Shows the user's messages in a pull-to-refresh list that loads ten at a time. A refresh asks
 * from offset 0 and replaces the list, while load-more asks from the current list size and
 * appends. Each answer also stores the server's unread count in preferences. Tapping an unread
 * message first marks it read on the server behind a progress dialog, then flips it locally,
 * lowers the stored unread count and opens it; a message already read opens at once. How it opens
 * depends on its type, which selects a link, a group or a post.
 */
package com.renleno.org.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renleno.org.R;
import com.renleno.org.adapter.MessageAdapter;
import com.renleno.org.adapter.base.adapter.BaseQuickAdapter;
import com.renleno.org.base.BaseFragment;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Message;
import com.renleno.org.bean.result.MessageList;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.common.PreferencesUtils;
import com.renleno.org.network.URLS;
import com.renleno.org.push.MessageOpenUtils;
import com.renleno.org.recycler.PaddingDecoration;
import com.renleno.org.recycler.PullRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MessageFragment extends BaseFragment {

    /**
     * PullRecyclerView supplies the refresh and load-more callbacks and must be told through
     * onRefreshCompleted when a load ends.
     */
    @BindView(R.id.recyclerView_message)
    PullRecyclerView recyclerView;

    private MessageAdapter mAdapter;
    /**
     * Backing data handed to the adapter; its size is the next load-more offset, and click
     * positions index into it.
     */
    private List<Message> mList;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        // PaddingDecoration receives the secure_margin dimension converted to pixels.
        recyclerView.setPadding(new PaddingDecoration(getResources().getDimensionPixelSize(R.dimen.secure_margin)));
        // Starts the first load, so every view creation shows the first page again.
        init();
        return view;
    }

    private void init() {
        mList = new ArrayList<>();
        mAdapter = new MessageAdapter(getContext(), R.layout.item_message, mList);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnRefreshAndLoadListener(mListener);
        loadData(false);
    }

    private void loadData(boolean more) {
        // For example, with 20 messages shown a load-more asks for start 20 and pageSize 10, while
        // a refresh always asks for start 0.
        int start = 0;
        if (more) {
            start = mList.size();
        }
        OkHttpUtils
                .get()
                .url(URLS.url + URLS.message)
                .addParams("userId", String.valueOf(Constant.USER_ID))
                .addParams("pageSize", String.valueOf(10))
                .addParams("start", String.valueOf(start))
                .build()
                .execute(new Callback<BaseBean<MessageList>>() {
                    @Override
                    public BaseBean<MessageList> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response, MessageList.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The views are released when the tab's view is destroyed before the answer.
                        if (recyclerView == null) return;
                        recyclerView.onRefreshCompleted();
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(BaseBean<MessageList> response, int id) {
                        if (recyclerView == null) return;
                        // Clearing only when the answer arrives keeps the old items on screen
                        // until new ones replace them; a refresh that fails leaves them in place.
                        if (!more) {
                            mList.clear();
                        }
                        MessageList data = response.getData();
                        if (data != null) {
                            // Written on every page, so the stored count follows the latest figure
                            // from the server.
                            PreferencesUtils.getInstance(getContext()).setUnReadMessageCount(data.unreadMsgCount);
                            List<Message> msgList = data.getMessages();
                            if (msgList != null) {
                                mAdapter.addAll(msgList);
                            }
                        }
                        recyclerView.onRefreshCompleted();
                    }
                });
    }

    /**
     * Field initializers run at construction, before onCreateView, so init() finds both listeners
     * already set.
     */
    private PullRecyclerView.OnRefreshAndLoadListener mListener = new PullRecyclerView.OnRefreshAndLoadListener() {
        @Override
        public void onRefresh() {
            loadData(false);
        }

        @Override
        public void onLoadMore() {
            loadData(true);
        }
    };

    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, final int position) {
            Message msg = null;
            try {
                // A position outside the list throws, leaves msg null, and the tap then does
                // nothing.
                msg = mList.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (msg != null) {
                if (!msg.isReaded()) {
                    // Only unread messages make the server call; the dialog is closed on both the
                    // error and the response path.
                    getDialogHelper().showProgressDialog();
                    // msg is assigned inside a try block, so it is not effectively final; this
                    // final copy lets the anonymous callback use it.
                    final Message lastMessage = msg;
                    OkHttpUtils
                            .get()
                            .url(URLS.url + URLS.setMessageRead)
                            .addParams("userId", String.valueOf(Constant.USER_ID))
                            .addParams("id", String.valueOf(msg.getId()))
                            .build()
                            .execute(new Callback<BaseBean>() {
                                @Override
                                public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                                    return GsonUtils.fromJson(response, BaseBean.class);
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    getDialogHelper().dismissProgressDialog();
                                }

                                @Override
                                public void onResponse(BaseBean response, int id) {
                                    getDialogHelper().dismissProgressDialog();
                                    // When the call fails or reports no success, the message stays
                                    // unread and is not opened.
                                    if (response != null && response.isSuccess()) {
                                        // Re-checked in case the message was marked read while
                                        // this request was running, so the count drops only once
                                        // per message.
                                        if (lastMessage != null && !lastMessage.isReaded()) {
                                            lastMessage.setReadStatus(true);
                                            // Redraws the list so the item shows its new read
                                            // state.
                                            mAdapter.notifyDataSetChanged();
                                            int count = PreferencesUtils.getInstance(getContext()).getUnReadMessageCount();
                                            count--;
                                            // Floored at 0: a stored count of 0 becomes -1 and is
                                            // saved as 0.
                                            PreferencesUtils.getInstance(getContext()).setUnReadMessageCount(Math.max(0, count));
                                        }
                                        showMessageDetail(lastMessage);
                                    }
                                }
                            });
                } else {
                    showMessageDetail(msg);
                }
            }
        }
    };

    /**
     * Type 2 opens the message's URL, 3 its group and 4 its post, each only when that value is
     * present; any other type does nothing.
     */
    private void showMessageDetail(Message msg) {
        switch (msg.getType()) {
            case 2:
                if (!TextUtils.isEmpty(msg.getUrl())) {
                    MessageOpenUtils.openUrl(getActivity(), msg.getUrl());
                }
                break;
            case 3:
                if (msg.getGroup() != null) {
                    MessageOpenUtils.openGroup(getActivity(), msg.getGroup());
                }
                break;
            case 4:
                if (msg.getPost() != null) {
                    MessageOpenUtils.openPost(getActivity(), msg.getPost());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound recyclerView to null, which the load callbacks check before touching it.
        unbinder.unbind();
    }


}
