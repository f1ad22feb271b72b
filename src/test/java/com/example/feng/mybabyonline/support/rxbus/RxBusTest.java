package com.example.feng.mybabyonline.support.rxbus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;

/**
 * RxBus hands an event only to the subscribers of its code and type, and not after they unsubscribe.
 */
@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void codesAndTypesKeepSubscribersApart() {
        final List<String> cities = new ArrayList<>();
        final List<String> refreshes = new ArrayList<>();
        // code 5: the city picked in CityActivity; code 12: "refresh the video square"
        Disposable city = RxBus.getDefault().toObservableWithCode(5, String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                cities.add(s);
            }
        });
        Disposable refresh = RxBus.getDefault().toObservableWithCode(12, String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                refreshes.add(s);
            }
        });

        // an event of another type on the same code is passed over, and the subscriber stays
        RxBus.getDefault().postWithCode(5, 42);
        RxBus.getDefault().postWithCode(5, "北京");
        RxBus.getDefault().postWithCode(12, "");
        city.dispose();
        RxBus.getDefault().postWithCode(5, "上海");
        refresh.dispose();

        assertEquals(Arrays.asList("北京"), cities);
        assertEquals(Arrays.asList(""), refreshes);
    }
}
