/*
 * Base class for Retrofit-backed loaders. A subclass names its Retrofit interface as the type
 * argument, and the constructor builds mService from it. subscribe runs a request off the main
 * thread and reports to a CallBack on the main thread. Every subscription goes into one
 * CompositeDisposable, so cancel drops all pending requests at once. The loader holds no Context,
 * so errors are shown through the application context.
 */
package sjz.cn.bill.dman.baseclass.basemodel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import sjz.cn.bill.dman.MApplication;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.RetrofitFactory;

/**
 * MVVM 的网络请求基类，由 BaseCommonModel 以无参构造函数反射创建，没有 Context 和进度条。
 * 子类的泛型参数 S 是 Retrofit 的接口，构造时创建为 mService。
 */
public class BaseMvvmLoader<S> {

    public interface CallBack<T> {
        void onSuccessDefault(T data);//returnCode 为 0
        void onSuccessUnexpect(T data);//其他返回码
        void onFinished();//请求结束（成功、失败、网络异常或取消）
    }

    protected S mService;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseMvvmLoader() {
        // The superclass only carries S when a subclass fixes it, as in class XLoader extends
        // BaseMvvmLoader<XApi>. A direct new BaseMvvmLoader<XApi>() has Object as superclass and
        // leaves mService null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            if (types.length > 0 && types[0] instanceof Class) {
                mService = RetrofitFactory.getInstance().create((Class<S>) types[0]);
            }
        }
    }

    /**
     * 555（服务器公钥已更新）时重发一次；身份失效时提示重新登录，不回调结果。
     */
    public <T> void subscribe(Observable<T> observable, final CallBack<T> callBack) {
        // A BaseResponse with returnCode 555 becomes an error whose message is 555, so retry(1,
        // ...) resubscribes the source once. Any other error, or a second 555, goes on to onError.
        observable.flatMap(new Function<T, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(T t) throws Exception {
                if (t instanceof BaseResponse && ((BaseResponse) t).returnCode == 555) {
                    return Observable.error(new Throwable("555"));
                }
                return Observable.just(t);
            }
        }).retry(1, throwable -> "555".equals(throwable.getMessage()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    // doFinally runs after onComplete, after onError or on disposal, so onFinished
                    // also fires when cancel clears the subscription.
                    @Override
                    public void run() throws Exception {
                        callBack.onFinished();
                    }
                })
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(T t) {
                        // A result that is not a BaseResponse counts as code 0. An invalid-session
                        // code calls Utils.reLogin and skips both success callbacks.
                        int returnCode = t instanceof BaseResponse ? ((BaseResponse) t).returnCode : 0;
                        if (Utils.isCodeInvaildSession(returnCode)) {
                            Utils.reLogin(null);
                        } else if (returnCode == 0) {
                            callBack.onSuccessDefault(t);
                        } else {
                            callBack.onSuccessUnexpect(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A network failure only shows a toast; the caller learns of it through
                        // onFinished alone.
                        MyToast.showToast(MApplication.getAppContext(),
                                MApplication.getAppContext().getString(R.string.network_error));//网络异常
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 取消网络请求
     */
    public void cancel() {
        mCompositeDisposable.clear();
    }
}
