// Stand-in for the rxgalleryfinal library: subscriber of a pick result. onNext hands the event
// to onEvent (errors go to onError), then the picker calls onComplete.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

public abstract class RxBusResultDisposable<T> {

    protected abstract void onEvent(T t) throws Exception;

    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    public void onError(Throwable e) {
        Log.e("RxBusResultDisposable", "onEvent failed", e);
    }

    public void onComplete() {
    }
}
