/*
 * Binds each Cash to an item_cash_history row showing its account and a label for its type code.
 * Each row's withdrawals view is tagged with its Cash and wired to one shared click listener,
 * which passes that Cash to the registered callback.
 */
package com.renleno.org.adapter;

import android.content.Context;
import android.view.View;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Cash;

import java.util.List;

public class CashHistoryAdapter extends BaseRecyclerAdapter<Cash> {

    public interface CashHistoryAdapterCallback {
        void onWithdrawalsRequest(Cash cash);
    }

    private CashHistoryAdapterCallback mCashHistoryAdapterCallback;

    /**
     * One listener serves every row; it reads the Cash from the tapped view's tag and does nothing
     * if no callback is set or the tag is not a Cash.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCashHistoryAdapterCallback != null) {
                final Object obj = v.getTag();
                if (obj instanceof Cash) {
                    final Cash cash = (Cash) obj;
                    mCashHistoryAdapterCallback.onWithdrawalsRequest(cash);
                }
            }
        }
    };

    public CashHistoryAdapter(Context context, List<Cash> data) {
        super(context, R.layout.item_cash_history, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Cash item) {
        helper.setText(R.id.withdrawals_account, item.getAccount());
        // Type 1 and 2 each get their own label; any other code gets the fallback label.
        switch (item.getType()) {
            case 1:
                helper.setText(R.id.withdrawals_type, "支付宝");
                break;
            case 2:
                helper.setText(R.id.withdrawals_type, "银行卡");
                break;
            default:
                helper.setText(R.id.withdrawals_type, "其它");
                break;
        }
        final View btn = helper.getView(R.id.withdrawals);
        // The tag is reset on every bind, so a recycled row reports the item it now shows, not the
        // one it showed before.
        btn.setTag(item);
        btn.setOnClickListener(onClickListener);
    }

    public void setCashHistoryAdapterCallback(CashHistoryAdapterCallback callback) {
        this.mCashHistoryAdapterCallback = callback;
    }
}
