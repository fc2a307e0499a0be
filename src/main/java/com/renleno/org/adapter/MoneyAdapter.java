/*
 * Binds each Money record to a row with a type label, a signed amount in yuan, a title and a time.
 * Type 2 is labelled as a withdrawal with a minus sign and type 1 as income with a plus sign; any
 * other type gets an empty label and no sign.
 */
package com.renleno.org.adapter;

import android.content.Context;

import com.renleno.org.R;
import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.bean.base.Money;
import com.renleno.org.utils.MoneyUtils;

import java.util.List;

public class MoneyAdapter extends BaseRecyclerAdapter<Money> {

    public MoneyAdapter(Context context, int layoutResId, List<Money> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Money item) {
        final int type = item.getType();
        String typeStr = "";
        String numberStr = "%s元";
        // Only types 1 and 2 change the defaults, so other values keep the empty label and the
        // plain "%s元" pattern.
        if (type == 2) {
            typeStr = "提现";
            numberStr = "-%s元";
        } else if (type == 1) {
            typeStr = "收益";
            numberStr = "+%s元";
        }
        helper.setText(R.id.type, typeStr);
        // The amount is stored in hundredths: 1234 becomes 12.34f before formatPrice, and a type 1
        // row then reads "+", the formatted value, and "元".
        helper.setText(R.id.amount, String.format(numberStr, MoneyUtils.formatPrice(item.getAmount() / 100f, false)));
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.time, item.getTime());
    }
}
