/*
 * Lets the user withdraw from a balance passed in the fragment arguments. onViewCreated shows the
 * balance and prefills the name and account fields from a JSON string stored under the "zhifubao"
 * preference key, and setCashInfo can fill the same two fields from outside. A tap on "all" copies
 * the whole balance into the amount field, and a tap on the confirm button runs cash(), which
 * checks the three fields, converts the amount and posts it. When the server answers with code 0,
 * the amount is cleared and the entered name and account are written back to the preference, so
 * the next opening starts with them filled in.
 */
package com.renleno.org.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renleno.org.R;
import com.renleno.org.activity.MoneyCashActivity;
import com.renleno.org.base.BaseFragment;
import com.renleno.org.bean.base.BaseBean;
import com.renleno.org.bean.base.Data;
import com.renleno.org.common.Constant;
import com.renleno.org.common.GsonUtils;
import com.renleno.org.common.PreferencesUtils;
import com.renleno.org.network.URLS;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

public class CashPayFragment extends BaseFragment implements MoneyCashActivity.MoneyCashConfig {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.pay_no)
    EditText payNo;
    @BindView(R.id.can)
    TextView can;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.cash_sure)
    Button cashSure;
    /**
     * Balance read from the "money" argument; a missing key gives 0.0 through Bundle.getFloat, so
     * the screen then shows and offers 0.0.
     */
    private float mymoney;
    /**
     * Set in onCreateView and released in onDestroyView, after which the bound view fields are
     * null.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_pay, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        mymoney = getArguments().getFloat("money");
        can.setText("可提现金额：" + mymoney+"元");
        // Runs after the views are bound, so a saved name and account replace what the layout
        // shows; a later setCashInfo call replaces them again.
        getZhifubaoMsg();
    }

    @Override
    public void setCashInfo(String userRealName, String account, String bank) {
        name.setText(userRealName);
        payNo.setText(account);
    }

    private void getZhifubaoMsg(){
        // Returns an empty string when nothing was saved yet, which skips the parsing; optString
        // gives an empty string for a missing key, and text that is not JSON leaves both fields as
        // they were.
        String zhifubaoJson = PreferencesUtils.getInstance(getContext()).getString("zhifubao", "");
        if(!TextUtils.isEmpty(zhifubaoJson)){
            try {
                JSONObject obj = new JSONObject(zhifubaoJson);
                name.setText(obj.optString("name"));
                payNo.setText(obj.optString("number"));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Stores the trimmed field values as a JSON object with the keys name and number, the shape
     * getZhifubaoMsg reads back.
     */
    private void setZhifubaoMsg() {
        String names = name.getText().toString().trim();
        String numbers = payNo.getText().toString().trim();
        try {
            JSONObject obj=new JSONObject();
            obj.put("name",names);
            obj.put("number",numbers);
            PreferencesUtils.getInstance(getContext()).putString("zhifubao",obj.toString());
        } catch (JSONException e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and sets their fields to null, which is why the network
        // callback checks money for null.
        unbinder.unbind();
    }

    @OnClick({R.id.all, R.id.cash_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all:
                // String.valueOf(float) gives text such as "12.5" or "100.0", which cash() later
                // turns into 1250 or 10000.
                money.setText(String.valueOf(mymoney));
                break;
            case R.id.cash_sure:
                cash();
                break;
        }
    }

    private void cash() {
        String names = name.getText().toString().trim();
        String numbers = payNo.getText().toString().trim();
        String moneyText = money.getText().toString().trim();
        // The checks run in order and stop at the first empty field, so one tap shows at most one
        // toast.
        if(TextUtils.isEmpty(names)){
            Toast.makeText(getContext(),"姓名不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(numbers)){
            Toast.makeText(getContext(),"卡号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(moneyText)){
            Toast.makeText(getContext(),"金额不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // The amount is sent in hundredths as an integer, e.g. "12.5" becomes "1250" and "2.10"
        // becomes "210". Digits past the hundredths are dropped; text that is no number, such as
        // a lone ".", shows a toast and nothing is sent.
        String moneys;
        try {
            moneys = String.valueOf(new BigDecimal(moneyText).movePointRight(2).intValue());
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(),"金额格式不正确",Toast.LENGTH_SHORT).show();
            return;
        }
        // The amount goes out as the hundredths string, together with the user and org ids from
        // Constant and type 1.
        OkHttpUtils
                .post()
                .url(URLS.url+URLS.cashpost)
                .addParams("userId", String.valueOf(Constant.USER_ID))
                .addParams("userId", String.valueOf(Constant.USER_ID))
                .addParams("orgId", String.valueOf(Constant.ORG_ID))
                .addParams("type", String.valueOf(1))
                .addParams("name",names)
                .addParams("account", numbers)
                .addParams("amount",moneys)
                .build()
                .execute(new Callback<BaseBean>() {
                    @Override
                    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                        // GsonUtils builds a BaseBean from the body with Data as the payload type;
                        // only the code and message from getResult are used below.
                        return GsonUtils.fromJson(response, Data.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error is logged under the tag zxj and a toast is shown; the form
                        // keeps what was typed.
                        Log.v("zxj", "" + e.toString());
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Code "0" means success. The amount field is cleared and the name and
                        // account are saved for next time. The server message is shown either way,
                        // unless the form has been closed and its views released meanwhile.
                        if (money == null) {
                            return;
                        }
                        if (Integer.valueOf(response.getResult().getCode()) == 0) {
                            //提现成功
                            money.setText("");
                            // Saves what the fields hold now, which is what was sent unless the
                            // user edited them while the request was running.
                            setZhifubaoMsg();
                        }
                        Toast.makeText(getContext(),response.getResult().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
