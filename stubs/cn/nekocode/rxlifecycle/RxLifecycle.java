// Stand-in of nekocode RxLifecycle 2.x (cn.nekocode.rxlifecycle), written from the app's calls.
package cn.nekocode.rxlifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.subjects.BehaviorSubject;

import org.reactivestreams.Publisher;

/**
 * Binds RxJava 2 streams to a lifecycle: the transformers end the stream (takeUntil) when the
 * activity, or the fragment of {@code compact.RxLifecycleCompact}, is destroyed.
 */
public class RxLifecycle {

    private final BehaviorSubject<Object> destroyed;

    /** @param destroyed emits once when the bound activity or fragment is destroyed */
    public RxLifecycle(BehaviorSubject<Object> destroyed) {
        this.destroyed = destroyed;
    }

    /** Binds to the activity: streams end when it is destroyed. */
    public static RxLifecycle bind(final Activity activity) {
        final BehaviorSubject<Object> destroyed = BehaviorSubject.create();
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            destroyed.onNext(activity);
            return new RxLifecycle(destroyed);
        }
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    destroyed.onNext(a);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        return new RxLifecycle(destroyed);
    }

    public <T> ObservableTransformer<T, T> withObservable() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(destroyed);
            }
        };
    }

    public <T> FlowableTransformer<T, T> withFlowable() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.takeUntil(destroyed.toFlowable(BackpressureStrategy.LATEST));
            }
        };
    }

    /** A Single cut by the destroy signals a CancellationException (RxJava's Single.takeUntil). */
    public <T> SingleTransformer<T, T> withSingle() {
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                return upstream.takeUntil(destroyed.toFlowable(BackpressureStrategy.LATEST));
            }
        };
    }
}
