/*
 * Connects a BaseWebViewActivity to its toolbar, web view and progress bar in the constructor.
 * Unbind nulls the three fields and the target, and throws IllegalStateException if called again.
 */
package com.renleno.org.base;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.renleno.org.R;

public class BaseWebViewActivity_ViewBinding<T extends BaseWebViewActivity> implements Unbinder {
  protected T target;

  public BaseWebViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebview = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    // The progress bar has its own id, progressbar_webview, and must be a ProgressBar or the
    // lookup throws.
    target.mProgressbar = finder.findRequiredViewAsType(source, R.id.progressbar_webview, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mWebview = null;
    target.mProgressbar = null;

    this.target = null;
  }
}
