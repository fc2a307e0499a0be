/*
 * Shows the sign-in roster and collects the marks made on it. The RecyclerView is built in code.
 * onViewCreated then gives a SignInAdapter an empty list, registers mStateChangedListener, creates
 * checkMap and asks the signin endpoint for the students with act 1. The adapter reports each
 * state change and the listener keeps checkMap in step. getSubInfo can then hand its caller two
 * matching comma-separated strings of ids and states.
 */
package com.renleno.org.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.renleno.org.R;
import com.renleno.org.adapter.SignInAdapter;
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

public class SignInFragment extends BaseFragment {

    private SignInAdapter mAdapter;
    /**
     * Shared with the adapter; positions reported by the adapter index into this list.
     */
    private List<Sign> mList;

    /**
     * Maps student id to marked state; only nonzero states are stored, so an entry means the
     * student has been marked.
     */
    private Map<Integer, Integer> checkMap;

    private RecyclerView mRecyclerView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // There is no layout file: the list is the fragment's whole view, passed to BaseFragment's
        // initRecyclerView before being returned.
        mRecyclerView = new RecyclerView(getContext());
        initRecyclerView(mRecyclerView);
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = new ArrayList<>();
        mAdapter = new SignInAdapter(getContext(), R.layout.item_sign_in, mList);
        mAdapter.setStateChangedListener(mStateChangedListener);
        mRecyclerView.setAdapter(mAdapter);
        // checkMap exists only from this point, so getSubInfo must not be called before the view
        // is created.
        checkMap = new HashMap<>();
        getSignIn();
    }

    private View.OnClickListener onInClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RadioButton button = (RadioButton) v;
            int pos = (int) v.getTag();
            int preStatus = mList.get(pos).getStatus();
            if (preStatus == 0 || preStatus == 2) {
                button.setChecked(true);
                checkMap.put(mList.get(pos).getId(), 1);
                if (preStatus == 2 || checkMap.containsKey(mList.get(pos).getId())) {
                    RadioButton radioButton = mRecyclerView.getChildAt(pos).findViewById(R.id.no_come);
                    radioButton.setChecked(false);
                }
            }
        }
    };

    private View.OnClickListener onNoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RadioButton button = (RadioButton) v;
            int pos = (int) v.getTag();
            int preStatus = mList.get(pos).getStatus();
            if (preStatus == 0) {
                button.setChecked(true);
                checkMap.put(mList.get(pos).getId(), 2);
                if (checkMap.containsKey(mList.get(pos).getId())) {
                    RadioButton radioButton = mRecyclerView.getChildAt(pos).findViewById(R.id.sign_in);
                    radioButton.setChecked(false);
                }
            } else {
                button.setChecked(false);
            }
        }
    };

    /**
     * The id is read from mList at the reported position, not from data. State 0 removes the
     * entry, so unmarking undoes a mark: marking id 7 as 1 and then back to 0 leaves no entry for
     * 7.
     */
    private SignInAdapter.StateChangedListener mStateChangedListener = new SignInAdapter.StateChangedListener() {
        @Override
        public void onStateChanged(int position, Sign data, int newState) {
            int id = mList.get(position).getId();
            if (newState == 0) {
                checkMap.remove(id);
            } else {
                checkMap.put(id, newState);
            }
        }
    };

    /**
     * Returns null when nothing is marked; otherwise both strings are built in the same loop, so
     * the n-th id matches the n-th state. With checkMap {7=1, 9=2} the result is "7,9" and "1,2",
     * possibly in the other order, since HashMap order is unspecified but both strings follow it
     * together.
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
            // The map is non-empty here, so each string has at least one trailing comma, and
            // dropping the last character removes only that comma.
            list.add(key.substring(0, key.length() - 1));
            list.add(value.substring(0, value.length() - 1));
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getSignIn() {
        // act "1" is the only thing that sets this request apart from SignOutFragment's call to
        // the same endpoint.
        OkHttpUtils.get().url(URLS.url + URLS.signin)
                .addParams("orgId",String.valueOf(Constant.ORG_ID))
                .addParams("act","1")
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
