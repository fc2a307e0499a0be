/*
 * Shows the members of one group in a RecyclerView built in code. onViewCreated reads the group id
 * from the arguments, attaches an adapter over an empty list and sends a single GET for that
 * group's members, filtered by userType 3. The members in the answer are appended to the adapter,
 * and a failed request is ignored, so the list stays empty.
 */
package com.renleno.org.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renleno.org.R;
import com.renleno.org.adapter.MemberAdapter;
import com.renleno.org.base.BaseFragment;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Member;
import com.renleno.org.bean.result.MemberList;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MemberParentFragment extends BaseFragment {

    private MemberAdapter mAdapter;
    private List<Member> mList;
    private int groupId;
    private RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is created in code rather than inflated, and initRecyclerView from BaseFragment
        // prepares it before it is returned.
        mRecyclerView = new RecyclerView(getContext());
        initRecyclerView(mRecyclerView);
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing "groupId" argument gives 0, which is then sent as the group id.
        groupId = getArguments().getInt("groupId");
        mList = new ArrayList<>();
        mAdapter = new MemberAdapter(getContext(), R.layout.item_member, mList);
        mRecyclerView.setAdapter(mAdapter);
        // Runs once per view creation, so each recreated view starts from a fresh empty list and a
        // new request.
        getParent();
    }

    private void getParent() {
        OkHttpUtils
                .get()
                .url(URLS.url + URLS.members)
                .addParams("groupId", String.valueOf(groupId))
                .addParams("userType", "3")
                .build()
                .execute(new Callback<BaseBean<MemberList>>() {
                    @Override
                    public BaseBean<MemberList> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response, MemberList.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(BaseBean<MemberList> response, int id) {
                        // Appends rather than replaces, which is enough because each adapter
                        // receives a single request.
                        mAdapter.addAll(response.getData().getMembers());
                    }
                });
    }

}
