/*
 * Wraps a single progress dialog for one activity and keeps show and dismiss calls safe from
 * timing problems. setShowable gates showing: a request made while it is false is held back and
 * replayed once it becomes true. Requests from other threads are reposted to the UI thread.
 * Dismissal keeps the dialog visible for at least MIN_SHOW_TIME ms, by posting a delayed dismiss
 * on the dialog's decor view, unless it is asked to close immediately.
 */
package com.renleno.org.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

/**
 * App中对话框相关帮助类
 *
 */
public class DialogHelper{
	private boolean isAttachedToWindow = false;
	/**
	 * Set when a show is requested before the window can show dialogs, and cleared when that show
	 * is replayed or cancelled.
	 */
	private boolean needShowProgressDialogOnAttached = false;

	private boolean isInDismissTask = false;

	private CustormProgressDialog mProgressDialog;
	private Activity mActivity;
	private long startShowTime;
	/**
	 * Minimum time, in milliseconds, the dialog stays visible once shown, unless it is dismissed
	 * immediately.
	 */
	private static final long MIN_SHOW_TIME = 600;

	public DialogHelper(Activity act) {
		mActivity = act;
	}

	public void setShowable(boolean showable){
		isAttachedToWindow = showable;
		if(showable && needShowProgressDialogOnAttached){
			needShowProgressDialogOnAttached = false;
			innerShowProgressDialog();
		}
	}

	/**
	 * Clears the showable flag so that later show requests are deferred instead of displayed.
	 */
	public void onFinish(){
		isAttachedToWindow = false;
		if(mProgressDialog != null){
			mProgressDialog.dismiss();
		}
	}

	public void showProgressDialog(boolean cancelable){
		showProgressDialog("正在处理...",cancelable);
	}

	public void showProgressDialog(){
		showProgressDialog(false);
	}

	public void showProgressDialog(int messageId){
		showProgressDialog(messageId,false);
	}

	public void showProgressDialog(int messageId, boolean cancelable){
		showProgressDialog(mActivity.getString(messageId),cancelable);
	}

	public void showProgressDialog(final String msg) {
		showProgressDialog(msg,false);
	}

	public void showProgressDialog(final String msg, final boolean cancelable) {
		// Off the main thread, the same call is replayed through runOnUiThread and this invocation
		// returns.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showProgressDialog(msg,cancelable);
				}
			});

			return;
		}


		// The dialog is created once and reused. Each call updates only its cancelable setting and
		// its message.
		if (mProgressDialog == null) {
			mProgressDialog = new CustormProgressDialog(mActivity);
			mProgressDialog.setCancelable(false);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setMessage(msg);

		innerShowProgressDialog();
	}

	private void innerShowProgressDialog(){
		if(mProgressDialog != null){
			if(isAttachedToWindow){
				// This time is the reference point that dismissProgressDialog measures the minimum
				// display time from.
				startShowTime = System.currentTimeMillis();
				// A delayed dismiss left from the last showing must not close this one.
				mProgressDialog.getWindow().getDecorView().removeCallbacks(dismissDialogRunnable);
				mProgressDialog.show();
			}else{
				needShowProgressDialogOnAttached  = true;
			}
		}
	}

	private Runnable dismissDialogRunnable = new Runnable() {
		@Override
		public void run() {
			if (mProgressDialog != null && mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
			}
		}
	};

	/**
	 * 取消进度对话框
	 *
	 */
	public void dismissProgressDialog(){
		dismissProgressDialog(false);
	}

	public void dismissProgressDialog(boolean immediately){
		// A show still waiting for the window is cancelled, so the dialog never appears.
		if(needShowProgressDialogOnAttached){
			needShowProgressDialogOnAttached = false;
			return;
		}

		if (mProgressDialog != null && mProgressDialog.isShowing()){
			if(immediately){
				mProgressDialog.dismiss();
			}else{
				if (!isInDismissTask) {
					long showDeltaTime = System.currentTimeMillis() - startShowTime;
					// For example, if the dialog was shown 200 ms ago, the dismiss is posted 400
					// ms later. Any earlier pending dismiss is removed first, so only the latest
					// one fires.
					if(showDeltaTime < MIN_SHOW_TIME){
						try{
							View view = mProgressDialog.getWindow().getDecorView();
							view.removeCallbacks(dismissDialogRunnable);
							view.postDelayed(dismissDialogRunnable, MIN_SHOW_TIME - showDeltaTime);
						}catch (Exception e){
							e.printStackTrace();
							// If posting the delayed dismiss throws, the dialog is closed right
							// away instead.
							mProgressDialog.dismiss();
						}
					}else{
						mProgressDialog.dismiss();
					}

				}
			}

		}
	}

	static class CustormProgressDialog extends ProgressDialog{

		public CustormProgressDialog(Context context) {
			super(context);
		}
	}
}
