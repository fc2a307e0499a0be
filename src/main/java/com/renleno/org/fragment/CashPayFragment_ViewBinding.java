/*
 * Binds the cash-pay fragment's views by id into its fields, and sends clicks on the "all" and
 * "cash_sure" views to the fragment's single onViewClicked through debouncing listeners. unbind
 * nulls those fields, removes the listeners, and may run only once.
 */
package com.renleno.org.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class CashPayFragment_ViewBinding<T extends CashPayFragment> implements Unbinder {
  /**
   * Non-null until unbind; a null value is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners without reading the
   * fragment's fields.
   */
  private View allView;
  private View cashSureView;

  public CashPayFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type; the description string
    // names the field in that error.
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.payNo = finder.findRequiredViewAsType(source, R.id.pay_no, "field 'payNo'", EditText.class);
    target.can = finder.findRequiredViewAsType(source, R.id.can, "field 'can'", TextView.class);
    target.money = finder.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.all, "field 'all' and method 'onViewClicked'");
    target.all = finder.castView(view, R.id.all, "field 'all'", TextView.class);
    allView = view;
    // Both listeners call the same onViewClicked, so the fragment has to tell the views apart by
    // the View it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cash_sure, "field 'cashSure' and method 'onViewClicked'");
    target.cashSure = finder.castView(view, R.id.cash_sure, "field 'cashSure'", Button.class);
    cashSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.payNo = null;
    target.can = null;
    target.money = null;
    target.all = null;
    target.cashSure = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    allView.setOnClickListener(null);
    allView = null;
    cashSureView.setOnClickListener(null);
    cashSureView = null;

    this.target = null;
  }
}
