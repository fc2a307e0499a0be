/*
 * Robolectric tests for the money screens: the balance and bill list, the withdrawal form, and the
 * withdrawal history. The form and history are opened through the toolbar menu item that shares
 * the id R.id.money. Because of that shared id, reads and writes go through find, which skips
 * toolbars. One flow covers form validation, a withdrawal, and the prefilled form that follows. A
 * separate test checks that a withdrawal answer arriving after the form has closed does not break
 * anything.
 */
package com.renleno.org;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renleno.org.activity.MainActivity;
import com.renleno.org.activity.MoneyCashActivity;
import com.renleno.org.activity.MoneyManageActivity;
import com.renleno.org.activity.WithdrawalsDoneListActivity;
import com.renleno.org.recycler.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.renleno.org.MainTabsTest.item;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MoneyTest extends AppTestCase {

    /**
     * Logs in as the first account, opens the money screen from the work tab's shortcut, and polls
     * until the balance has loaded past "0.00".
     */
    private static MoneyManageActivity bills() {
        Activity main = login("13800000001", MainActivity.class);
        click(main, R.id.org_to_money);
        MoneyManageActivity bills = next(MoneyManageActivity.class);
        waitFor(() -> !"0.00".equals(text(bills, R.id.money)));
        return bills;
    }

    /** The text of the view with this id outside the toolbar (whose menu item shares R.id.money). */
    private static String text(Activity a, int id) {
        return ((TextView) find(a.getWindow().getDecorView(), id)).getText().toString();
    }

    /**
     * Depth-first search that never descends into a Toolbar, so the menu item sharing the id is
     * never matched; returns null when no view has the id.
     */
    private static View find(View v, int id) {
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && !(v instanceof Toolbar) && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), id);
            if (r != null) return r;
        }
        return null;
    }

    private static void menu(Activity a) {
        // Idling lets the toolbar menu be inflated before the item with R.id.money is triggered.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.money, 0);
    }

    @Test
    public void balanceAndBillsShowInYuan() {
        MoneyManageActivity bills = bills();
        // The balance is grouped with two decimals; the first of six bills shows a signed amount
        // with the currency suffix and its income label.
        assertEquals("3,568.00", text(bills, R.id.money));
        RecyclerView rv = bills.findViewById(R.id.recyclerView_money);
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals("+128.00元", ((TextView) item(rv, 0).findViewById(R.id.amount)).getText().toString());
        assertEquals("收益", ((TextView) item(rv, 0).findViewById(R.id.type)).getText().toString());
    }

    @Test
    public void withdrawChecksFieldsSendsHundredthsAndHistoryRefillsTheForm() throws Exception {
        menu(bills());
        MoneyCashActivity cash = next(MoneyCashActivity.class);
        // The available amount shows ungrouped with one decimal.
        assertEquals("可提现金额：3568.0元", text(cash, R.id.can));
        // Validation runs name, then card number, then amount, then amount format; each click
        // toasts only the first failing check.
        click(cash, R.id.cash_sure);
        assertEquals("姓名不能为空", toast());
        type(cash, R.id.name, "张明");
        click(cash, R.id.cash_sure);
        assertEquals("卡号不能为空", toast());
        type(cash, R.id.pay_no, "zm@example.com");
        click(cash, R.id.cash_sure);
        assertEquals("金额不能为空", toast());
        // "All" fills the amount field with the full available balance.
        click(cash, R.id.all);
        assertEquals("3568.0", text(cash, R.id.money));
        ((TextView) find(cash.getWindow().getDecorView(), R.id.money)).setText(".");
        click(cash, R.id.cash_sure);
        assertEquals("金额格式不正确", toast());
        ((TextView) find(cash.getWindow().getDecorView(), R.id.money)).setText("2.10");
        click(cash, R.id.cash_sure);
        waitToast("提现申请已提交");
        assertEquals("", text(cash, R.id.money));

        MoneyManageActivity again = start(MoneyManageActivity.class);
        // The new balance is the old one minus the withdrawal: 3568.00 − 2.10 = 3565.90.
        waitFor(() -> "3,565.90".equals(text(again, R.id.money)));
        menu(again);
        MoneyCashActivity form = next(MoneyCashActivity.class);
        // A fresh form is prefilled with the account number and name of the last withdrawal.
        assertEquals("zm@example.com", text(form, R.id.pay_no));
        assertEquals("张明", text(form, R.id.name));

        menu(form);
        WithdrawalsDoneListActivity history = next(WithdrawalsDoneListActivity.class);
        RecyclerView rv = ((PullRecyclerView) history.findViewById(R.id.recyclerView_mypost)).getRecyclerView();
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Tapping the third history row's button sets a result; the test hands that result to the
        // form by hand, and the form takes its card number.
        item(rv, 2).findViewById(R.id.withdrawals).performClick();
        Intent result = shadowOf(history).getResultIntent();
        shadowOf(form).receiveResult(history.getIntent(), Activity.RESULT_OK, result);
        assertEquals("6222020000000001", text(form, R.id.pay_no));

        // a refresh that finds no withdrawals empties the rows on screen
        answerAll(200, "{\"result\":{\"code\":\"0\"},\"data\":{}}");
        refresh(history.findViewById(R.id.recyclerView_mypost));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void withdrawalAnswerAfterTheFormClosedIsDropped() throws Exception {
        // The answer is held until settle, so the form is destroyed before its withdrawal answer
        // arrives; the test passes as long as nothing throws.
        answerLate("{\"result\":{\"code\":\"0\",\"msg\":\"提现申请已提交\"},\"data\":{}}");
        ActivityController<MoneyCashActivity> c = Robolectric.buildActivity(MoneyCashActivity.class).setup();
        type(c.get(), R.id.name, "张明");
        type(c.get(), R.id.pay_no, "zm@example.com");
        ((TextView) find(c.get().getWindow().getDecorView(), R.id.money)).setText("1");
        click(c.get(), R.id.cash_sure);
        c.pause().stop().destroy();
        settle();
    }
}
