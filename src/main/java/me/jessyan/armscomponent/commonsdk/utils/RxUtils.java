package me.jessyan.armscomponent.commonsdk.utils;

import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers for the presenters' requests: work on the io thread, answers on the main thread;
 * the "WithLoading" ones show the view's loading state while the request runs, the
 * "bindToLifecycle" ones also end the stream with the view's lifecycle.
 */
public final class RxUtils {

    private RxUtils() {
    }

    public static <T> ObservableTransformer<T, T> applySchedulers(IView view) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like applySchedulers: no loading state is shown.
     */
    public static <T> ObservableTransformer<T, T> applySchedulersSilently(IView view) {
        return applySchedulers(view);
    }

    public static <T> ObservableTransformer<T, T> applySchedulersWithLoading(IView view) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(view::hideLoading);
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        return upstream -> upstream.compose(RxUtils.<T>applySchedulers(view))
                .compose(RxLifecycleUtils.bindToLifecycle(view));
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycleWithLoading(IView view) {
        return upstream -> upstream.compose(RxUtils.<T>applySchedulersWithLoading(view))
                .compose(RxLifecycleUtils.bindToLifecycle(view));
    }
}
