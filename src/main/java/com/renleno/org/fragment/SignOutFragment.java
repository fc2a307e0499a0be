/*
 * Shows the sign-out roster and tracks which students have been marked. It mirrors the sign-in
 * tab: a RecyclerView built in code, a SignOutAdapter over an empty list, a state listener that
 * keeps checkMap keyed by student id, and a request to the signin endpoint, here with act 2.
 * getSubInfo turns the marks into a pair of comma-separated strings, ids first and states second,
 * or returns null when nothing is marked.
 */
package com.renleno.org.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renleno.org.R;
import com.renleno.org.adapter.SignOutAdapter;
import com.renleno.org.base.BaseFragment;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Sign;
import com.renleno.org.bean.result.SignList;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SignOutFragment extends BaseFragment {

    private SignOutAdapter mAdapter;
    private List<Sign> mList;

    /**
     * Only nonzero states are kept: the listener removes an id when its state returns to 0.
     */
    private Map<Integer, Integer> checkMap;

    private RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(getContext());
        initRecyclerView(mRecyclerView);
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = new ArrayList<>();
        mAdapter = new SignOutAdapter(getContext(),R.layout.item_sign_out,mList);
        mAdapter.setStateChangedListener(mStateChangedListener);
        mRecyclerView.setAdapter(mAdapter);
        // getSubInfo reads this map, so it can only be called once the view has been created.
        checkMap = new HashMap<>();
        getSignOut();
    }

    /**
     * Reads the id from mList at the adapter's position; a new state of 0 unmarks the student by
     * dropping the entry.
     */
    private SignOutAdapter.StateChangedListener mStateChangedListener = new SignOutAdapter.StateChangedListener() {
        @Override
        public void onStateChanged(int position, Sign data, int newState) {
            if (newState == 0) {
                checkMap.remove(mList.get(position).getId());
            } else {
                checkMap.put(mList.get(position).getId(), newState);
            }
        }
    };

    /**
     * Both strings come from one pass over the map, so their positions line up: {12=1, 15=1} gives
     * "12,15" and "1,1", in HashMap order.
     */
    public List<String> getSubInfo() {
        List<String> list;
        if (checkMap.size() == 0) {
            list = null;
        } else {
            StringBuilder builderkey = new StringBuilder();
            StringBuilder buildervalue = new StringBuilder();
            for (Map.Entry<Integer, Integer> entry : checkMap.entrySet()) {
                builderkey.append(entry.getKey());
                builderkey.append(",");
                buildervalue.append(entry.getValue());
                buildervalue.append(",");
            }
            String key = builderkey.toString();
            String value = buildervalue.toString();
            list = new ArrayList<>();
            // The map is non-empty here, so cutting the last character removes only the trailing
            // comma.
            list.add(key.substring(0, key.length() - 1));
            list.add(value.substring(0, value.length() - 1));
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getSignOut() {
        OkHttpUtils.get().url(URLS.url + URLS.signin)
                .addParams("orgId",String.valueOf(Constant.ORG_ID))
                .addParams("act","2")
                .build().execute(new Callback<BaseBean<SignList>>() {
            @Override
            public BaseBean<SignList> parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.fromJson(response,SignList.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("请求失败");
            }

            @Override
            public void onResponse(BaseBean<SignList> response, int id) {
                // A refusal carries no data and leaves the roster empty.
                if (response.getData() != null)
                    mAdapter.addAll(response.getData().getStudents());
            }
        });
    }
}
