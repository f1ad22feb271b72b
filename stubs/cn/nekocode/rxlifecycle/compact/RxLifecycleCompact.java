// Stand-in of nekocode RxLifecycle 2.x (cn.nekocode.rxlifecycle), written from the app's calls.
package cn.nekocode.rxlifecycle.compact;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import cn.nekocode.rxlifecycle.RxLifecycle;
import io.reactivex.subjects.BehaviorSubject;

/** RxLifecycle for support-library fragments and activities. */
public class RxLifecycleCompact {

    /** Binds to the activity: streams end when it is destroyed. */
    public static RxLifecycle bind(FragmentActivity activity) {
        return RxLifecycle.bind(activity);
    }

    /** Binds to the fragment: streams end when it is destroyed (or its activity, if it is not added yet). */
    public static RxLifecycle bind(final Fragment fragment) {
        final FragmentManager fm = fragment.getFragmentManager();
        if (fm == null) {
            if (fragment.getActivity() != null) {
                return RxLifecycle.bind(fragment.getActivity());
            }
            throw new IllegalStateException("fragment is not attached: " + fragment);
        }
        final BehaviorSubject<Object> destroyed = BehaviorSubject.create();
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager manager, Fragment f) {
                if (f == fragment) {
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    destroyed.onNext(f);
                }
            }
        }, false);
        return new RxLifecycle(destroyed);
    }
}
