/*
 * Shows the toolbar and places CashPayFragment in cash_content, passing along the money value it
 * received. The menu item starts WithdrawalsDoneListActivity for a result. When that returns
 * RESULT_OK with a Cash record, the record's name, account and bank are passed into whatever
 * fragment sits in the container, provided it implements MoneyCashConfig.
 */
package com.renleno.org.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.base.BaseActivity;
import com.renleno.org.bean.base.Cash;
import com.renleno.org.fragment.CashPayFragment;

/**
 * Hosts the withdrawal form. The menu opens the withdrawal history, and the record chosen there is
 * handed to the form.
 */
public class MoneyCashActivity extends BaseActivity {

    /**
     * Implemented by the form that takes a past record's payee details.
     */
    public interface MoneyCashConfig {
        void setCashInfo(String userRealName, String account, String bank);
    }

    /**
     * Request code matched in onActivityResult to recognise the history result.
     */
    private static final int REQUEST_CASH = 1;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_cash);
        ButterKnife.bind(this);
        initToolBar(mToolbar, "提现");
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.money) {
                    WithdrawalsDoneListActivity.startForResult(MoneyCashActivity.this, REQUEST_CASH);
                }
                // Every menu item is reported as handled, including ids other than money.
                return true;
            }
        });

        // Runs only on first creation; after recreation the fragment manager restores the
        // fragment, and adding it again would place a second one in the container.
        if (savedInstanceState == null) {
            // MoneyManageActivity passes the balance in yuan under "money"
            Bundle args = new Bundle();
            // A missing extra gives 0.
            args.putFloat("money", getIntent().getFloatExtra("money", 0));
            CashPayFragment fragment = new CashPayFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.cash_content, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_money, menu);
        // 同一菜单在这里打开提现记录
        menu.findItem(R.id.money).setTitle("提现记录");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CASH && resultCode == RESULT_OK && data != null) {
            Cash cash = (Cash) data.getSerializableExtra(WithdrawalsDoneListActivity.CASH_RESULT);
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.cash_content);
            // A missing record and a fragment without the interface are both skipped without any
            // message.
            if (cash != null && fragment instanceof MoneyCashConfig) {
                ((MoneyCashConfig) fragment).setCashInfo(cash.getUserRealName(), cash.getAccount(), cash.getBank());
            }
        }
    }
}
