/*
 * Holds one process-wide bus built on a PublishSubject. Each posted event is wrapped with its
 * code, and each subscriber filters by code and by event type. Subscribers only see events posted
 * after they subscribe.
 */
package com.example.feng.mybabyonline.support.rxbus;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 基于 RxJava 2 的事件总线：事件带一个 int 码，订阅者只收到码相同、类型相符的事件（不保留粘性事件）。
 */
public class RxBus {

    /**
     * Volatile so the double-checked locking in getDefault sees a fully built instance.
     */
    private static volatile RxBus defaultInstance;

    /**
     * Serialized so onNext calls from several threads reach subscribers one at a time.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    //发送带码的事件
    public void postWithCode(int code, Object event) {
        bus.onNext(new Message(code, event));
    }

    //订阅码为 code、类型为 eventType 的事件
    public <T> Observable<T> toObservableWithCode(final int code, final Class<T> eventType) {
        return bus.ofType(Message.class)
                .filter(new Predicate<Message>() {
                    @Override
                    public boolean test(Message message) throws Exception {
                        // A null event never passes isInstance, so posting null reaches no
                        // subscriber.
                        return message.code == code && eventType.isInstance(message.event);
                    }
                })
                .map(new Function<Message, T>() {
                    @Override
                    public T apply(Message message) throws Exception {
                        // The cast cannot fail, because the filter above already checked the type.
                        return eventType.cast(message.event);
                    }
                });
    }

    /**
     * 总线上传递的事件：码和内容。
     */
    private static class Message {
        final int code;
        final Object event;

        Message(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
