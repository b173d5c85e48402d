/*
 * Runs RxJava requests for subclasses and turns each response into callbacks on the main thread.
 * Each subscribe variant wraps the caller's Observable the same way. A flatMap turns chosen
 * responses into errors, and retryWhen resubscribes to the source a bounded number of times. The
 * work is moved to the io scheduler, a progress view is shown on subscribe and hidden at the end,
 * and a BaseObserver routes the result by returnCode. Every BaseObserver adds its Disposable to
 * one shared CompositeDisposable, which cancel() disposes. The variants differ in retry count,
 * delay, who decides a retry, and whether a finish callback exists.
 */
package sjz.cn.bill.dman.network;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.jpush.Logger;

public class BaseHttpLoader<I> {

    /**
     * Message text that marks a Throwable as retryable: the retry functions in subscribe and
     * subscribeRetry resubscribe only when getMessage() equals this value, so a CallBackRetry must
     * build its retry error with it.
     */
    public static final String ERROR_CODE = "000";

    /**
     * 新的回调接口
     */
    public interface CallBack2<T>{
        /**
         * Called on the main thread when returnCode is 0.
         */
        void onSuccess(T data);
        /**
         * Called for every non-zero code except the session codes and 1024, which redirect the
         * user without any onSuccess or onFailed.
         */
        void onFailed(T data);
        /**
         * Called from doFinally once the stream ends by completion, error or dispose, so it also
         * follows a network error that gets no onFailed.
         */
        void onFinished();
    }

    /**
     * 支持重试的回调接口
     */
    public interface CallBackRetry<T>{
        /**
         * Routed like CallBack2.onSuccess, but only for a response that onError let through.
         */
        void onSuccess(T data);
        void onFailed(T data);
        /**
         * Runs inside the flatMap before observeOn, so not necessarily on the main thread; an
         * error whose message differs from ERROR_CODE ends the stream in onError without a retry.
         */
        Observable<T> onError(T data);//执行retry 调用Observable.error(new Throwable(ERROR_CODE))，不执行retry调用Observable.just()
    }

    /**
     * 老的回调接口
     * @param <T>
     */
    @Deprecated
    public interface CallBack<T>{
        /**
         * Called on the main thread for returnCode 0; this interface has no finish notification,
         * so a network error reaches the caller only as a toast.
         */
        void onSuccess(T data);
        void onFailed(T data);
    }


    /**
     * Used for toasts, string lookup and the Utils navigation helpers; the CommonHttpLoader no-arg
     * constructor sets it to the application context.
     */
    protected Context mContext;
    /**
     * May be null, in which case showProgressView does nothing.
     */
    protected View mProgressView;

    protected I service;

    public BaseHttpLoader(Context context,View progressView){
        mContext = context;
        mProgressView = progressView;
    }

    /**
     * Allows one immediate retry when the response code is 555 and delivers results to a CallBack
     * that has no finish notification.
     */
    @Deprecated
    public <T> void subscribe(Observable<T> observable, final CallBack<T> callBack, final boolean isShowProgress) {
        // The cast needs T to extend BaseResponse; any other type throws here and the stream ends
        // in onError. Code 555 becomes an error carrying ERROR_CODE so retryWhen can recognise it.
        observable.flatMap(new Function<T, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(T t) throws Exception {
                if(((BaseResponse) t).returnCode == 555){
                    return Observable.error(new Throwable("000"));
                }else {
                    return Observable.just(t);
                }

            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    // Starts at 1 and the check is times >= 2, so exactly one retry: a 555
                    // followed by another 555 means two requests and then the network-error toast.
                    int times = 1;
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        String message = throwable.getMessage();
                        // Errors with no message or any other message, such as I/O failures, go
                        // straight to onError without a retry.
                        if (TextUtils.isEmpty(message) || !message.equals(ERROR_CODE) || times >= 2) {
                            return Observable.error(throwable);
                        } else {
                            times++;
                            // Any item emitted here makes retryWhen resubscribe to the source; a
                            // zero timer does so at once.
                            return Observable.timer(0, TimeUnit.SECONDS);
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // doOnSubscribe sits downstream of both subscribeOn and retryWhen, so this runs
                // once per call on the thread that called subscribe, not on io and not again on
                // retries.
                showProgressView(true,isShowProgress);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // observeOn places doFinally and the observer on the main thread, where the view
                // and toasts are used; on dispose, doFinally runs on the thread that disposed.
                showProgressView(false,isShowProgress);
            }
        }).subscribe(new BaseObserver<T>() {
            @Override
            public void onNext(T t) {
                super.onNext(t);

                // Hides the progress as soon as a result arrives, since doFinally waits for a
                // terminal event that a stream without onComplete never sends.
                showProgressView(false,isShowProgress);
                // 明确的类型判断，才能转换
                // javabean必须继承自BaseResponse
                if (t instanceof BaseResponse && Utils.isCodeInvaildSession(((BaseResponse)t).returnCode)) {
                    // The session check comes first, so a session code wins over the codes below;
                    // the user is sent to reLogin and no callback method runs.
                    Utils.reLogin(mContext);
                } else if (t instanceof BaseResponse && ((BaseResponse)t).returnCode == 0) {
                    callBack.onSuccess(t);
                } else if (t instanceof BaseResponse && ((BaseResponse)t).returnCode == 9200) {
                    //请求错误，当前企业用户被删除或注销，请重新登录
                    Toast.makeText(mContext, "当前企业用户被删除或注销，请重新登录", Toast.LENGTH_SHORT).show();
                    Utils.toChooseRolePage(mContext);
                    callBack.onFailed(t);
                } else if (t instanceof BaseResponse && ((BaseResponse)t).returnCode == 1024) {
                    //代理权限已失效
                    MyToast.showToast(mContext, "代理权限已失效");
                    // No callback method runs for 1024; the caller sees only the toast and the
                    // redirect.
                    Utils.go_out_proxy(mContext);
                } else if (t instanceof BaseResponse && ((BaseResponse)t).returnCode == 16) {
                    //尚未获取到位置信息
                    Toast.makeText(mContext, "尚未获取到位置信息", Toast.LENGTH_SHORT).show();
                    callBack.onFailed(t);
                }  else {
                    callBack.onFailed(t);
                    Logger.i("doi", "onNext: " + ((BaseResponse) t).getErrInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                // The callback receives nothing on failure; the user only sees the network-error
                // toast.
                MyToast.showToast(mContext, mContext.getString(R.string.network_error));//网络异常
            }
        });
    }

    /**
     * Retries without any delay.
     */
    public <T> void subscribeRetry(Observable<T> observable, CallBackRetry<T> callBack, final boolean isShowProgress){
        subscribeRetry(observable, 0, callBack, isShowProgress);
    }

    /**
     * Lets callBack.onError decide for each response whether to retry, up to three retries spaced
     * delay seconds apart; a 555 is always retryable.
     */
    public <T> void subscribeRetry(Observable<T> observable, final int delay, final CallBackRetry<T> callBack, final boolean isShowProgress) {
        observable.flatMap(new Function<T, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(T t) throws Exception {
                // 555 bypasses callBack.onError; every other response goes through it, and the
                // Observable it returns replaces the response downstream.
                if(((BaseResponse) t).returnCode == 555){
                    return Observable.error(new Throwable("000"));
                }else {
                    return callBack.onError(t);
                }

            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    // With delay 2 and every response rejected, requests go out at about 0, 2, 4
                    // and 6 seconds plus response time; the fourth error finds times at 3 and
                    // reaches onError. 555 and callback errors share this counter.
                    int times = 0;//retry 三次，每次间隔delay秒
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        String message = throwable.getMessage();
                        if (TextUtils.isEmpty(message) || !message.equals(ERROR_CODE) || times >= 3) {
                            return Observable.error(throwable);
                        } else {
                            times++;
                            // Waits delay seconds before resubscribing; a delay of 0 retries at
                            // once.
                            return Observable.timer(delay, TimeUnit.SECONDS);
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showProgressView(true,isShowProgress);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                showProgressView(false,isShowProgress);
            }
        }).subscribe(new BaseObserver<T>() {
            @Override
            public void onNext(T t) {
                super.onNext(t);

                showProgressView(false,isShowProgress);
                // 明确的类型判断，才能转换
                // javabean必须继承自BaseResponse
                if (t instanceof BaseResponse && Utils.isCodeInvaildSession(((BaseResponse)t).returnCode)) {
                    Utils.reLogin(mContext);
                } else if (t instanceof BaseResponse && ((BaseResponse)t).returnCode == 0) {
                    callBack.onSuccess(t);
                    Logger.i("doi", "onNext: " + ((BaseResponse) t).getErrInfo());
                } else if (t instanceof BaseResponse && ((BaseResponse)t).returnCode == 9200) {
                    //请求错误，当前企业用户被删除或注销，请重新登录
                    Toast.makeText(mContext, "当前企业用户被删除或注销，请重新登录", Toast.LENGTH_SHORT).show();
                    Utils.toChooseRolePage(mContext);
                    callBack.onFailed(t);
                } else if (t instanceof BaseResponse && ((BaseResponse)t).returnCode == 1024) {
                    //代理权限已失效
                    MyToast.showToast(mContext, "代理权限已失效");
                    Utils.go_out_proxy(mContext);
                } else if (t instanceof BaseResponse && ((BaseResponse)t).returnCode == 16) {
                    //尚未获取到位置信息
                    Toast.makeText(mContext, "尚未获取到位置信息", Toast.LENGTH_SHORT).show();
                    callBack.onFailed(t);
                }  else {
                    callBack.onFailed(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                MyToast.showToast(mContext, mContext.getString(R.string.network_error));//网络异常
            }
        });
    }

    /**
     * Shows the progress view by default.
     */
    @Deprecated
    public <T> void subscribe(Observable<T> observable,CallBack<T> back) {
        subscribe(observable,back,true);
    }

    /**
     * 通用，简单调用
     */
    public <T> void subscribe2(Observable<T> observable, final CallBack2<T> callBack, final boolean isShowProgress) {
        // Uses its own message "555" instead of ERROR_CODE, and the retry check below matches that
        // same string; changing one without the other stops the retry.
        observable.flatMap(new Function<T, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(T t) throws Exception {
                if(((BaseResponse) t).returnCode == 555){
                    return Observable.error(new Throwable("555"));
                }else {
                    return Observable.just(t);
                }

            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    // A second 555 in a row ends in onError, and doFinally still calls onFinished
                    // afterwards.
                    int times = 1;//retry 一次，不延时
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        String message = throwable.getMessage();
                        if (TextUtils.isEmpty(message) || !message.equals("555") || times >= 2) {
                            return Observable.error(throwable);
                        } else {
                            times++;
                            return Observable.timer(0, TimeUnit.SECONDS);
                        }
                    }
                });
            }
        })
        .subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showProgressView(true,isShowProgress);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                showProgressView(false,isShowProgress);
                // Runs after the progress view is hidden and after onNext or onError, and also
                // when cancel() disposes the request.
                callBack.onFinished();
            }
        }).subscribe(new BaseObserver<T>() {
            @Override
            public void onNext(T t) {
                super.onNext(t);

                showProgressView(false,isShowProgress);
                // 明确的类型判断，才能转换
                // javabean必须继承自BaseResponse
                if (t instanceof BaseResponse && Utils.isCodeInvaildSession(((BaseResponse)t).returnCode)) {
                    Utils.reLogin(mContext);
                } else if (t instanceof BaseResponse && ((BaseResponse)t).returnCode == 0) {
                    callBack.onSuccess(t);
                } else if (t instanceof BaseResponse && ((BaseResponse)t).returnCode == 9200) {
                    //请求错误，当前企业用户被删除或注销，请重新登录
                    Toast.makeText(mContext, "当前企业用户被删除或注销，请重新登录", Toast.LENGTH_SHORT).show();
                    Utils.toChooseRolePage(mContext);
                    callBack.onFailed(t);
                } else if (t instanceof BaseResponse && ((BaseResponse)t).returnCode == 1024) {
                    //代理权限已失效
                    MyToast.showToast(mContext, "代理权限已失效");
                    // As in the other variants, 1024 gets no onFailed, only onFinished once the
                    // stream ends.
                    Utils.go_out_proxy(mContext);
                } else if (t instanceof BaseResponse && ((BaseResponse)t).returnCode == 16) {
                    //尚未获取到位置信息
                    Toast.makeText(mContext, "尚未获取到位置信息", Toast.LENGTH_SHORT).show();
                    callBack.onFailed(t);
                }  else {
                    callBack.onFailed(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                MyToast.showToast(mContext, mContext.getString(R.string.network_error));//网络异常
            }
        });
    }

    /**
     * 转圈
     * @param show
     * @param isShowProgress
     */
    private void showProgressView(boolean show, boolean isShowProgress) {
        // Callers that pass false never touch the view, even when one was given.
        if (!isShowProgress) {
            return;
        }
        if (mProgressView == null) {
            return;
        }
        if (show) {
            mProgressView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            mProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * 取消网络请求
     */
    public void cancel(){
        // size() counts every Disposable added so far, since nothing here removes them; with none
        // added nothing is disposed and the composite stays usable.
        if (mCompositeDisposabel != null && mCompositeDisposabel.size() > 0) {
            if (!mCompositeDisposabel.isDisposed()) {
                // Disposing is final: a disposed CompositeDisposable disposes anything added
                // later, so requests started on this loader afterwards stop as soon as they
                // subscribe.
                mCompositeDisposabel.dispose();
            }
        }
    }

    /**
     * Created lazily by the first BaseObserver and shared by all requests from this loader.
     */
    private CompositeDisposable mCompositeDisposabel;

    /**
     * 每次网络请求时出发一次
     * @param <T>
     */
    class BaseObserver<T> implements Observer<T>{

         /**
          * Registers each request with the shared composite so cancel() can stop it.
          */
         @Override
         public void onSubscribe(Disposable d) {
             if (mCompositeDisposabel == null) {
                 mCompositeDisposabel = new CompositeDisposable();
             }
             mCompositeDisposabel.add(d);
         }

         @Override
         public void onNext(T t) {}

         @Override
         public void onError(Throwable e) {
             e.printStackTrace();
         }

         @Override
         public void onComplete() {
         }
    }
}
