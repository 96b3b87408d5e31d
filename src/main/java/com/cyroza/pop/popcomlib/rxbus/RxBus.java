/*
 * A process-wide event bus built on one serialized PublishSubject. post and postCode push a
 * Message that pairs a code with a payload. register scans the target's declared methods for
 * @Subscribe. For each method with one parameter or none, it records a SubscriberMethod in the
 * maps and subscribes a Flowable filtered by type, or by code and type, then observed on the
 * scheduler its ThreadMode picks. A delivered event reaches invokeSubscriber, which calls the
 * matching registered method. unregister disposes the target's subscriptions and drops its map
 * entries; it and register lock on the bus instance.
 */
package com.cyroza.pop.popcomlib.rxbus;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RxBus {
    /**
     * Keyed by the subscriber instance, so unregistering one instance leaves the others of its
     * class subscribed.
     */
    private Map<Object, List<Disposable>> disposablesByType = new HashMap<>();
    /**
     * Per-target list of the event types it has subscriber methods for, kept free of duplicates;
     * unregister walks it to know which lists in subscriberMethodsByType to prune.
     */
    private Map<Object, List<Class>> eventTypesByTarget = new HashMap<>();
    /**
     * Keyed by the parameter type, or BusData for no-arg methods. invokeSubscriber looks up here
     * by the event type of the subscription that delivered the event.
     */
    private Map<Class, List<SubscriberMethod>> subscriberMethodsByType = new HashMap<>();
    /**
     * toSerialized lets post be called from several threads at once while subscribers still see
     * one onNext at a time; being a PublishSubject, it only delivers events posted after a
     * subscription exists, so nothing is replayed to late registrants.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    /**
     * volatile makes the fully built instance visible to threads that pass the unlocked null
     * check.
     */
    private static volatile RxBus instance;

    private RxBus() {
    }

    public static RxBus getInstance() {
        // Double-checked locking: the second check inside the lock stops two threads that both saw
        // null from creating two buses.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 接收所有事件，处理方式由注册订阅者的主题模式决定。主题模式有三种：
     * ThreadMode.Main：在UI线程中执行
     * ThreadMode.NEW_THREAD：开启一个新的线程执行
     * ThreadMode.CURRENT_THREAD：在当前线程执行
     *
     * @param eventType 事件类型
     * @param <T>       事件
     * @return 获取到的事件
     */
    private <T> Flowable<T> flowableOfType(final Class<T> eventType) {
        // Each call builds a fresh stream on the shared subject; BUFFER keeps events queued when
        // the observeOn scheduler lags instead of dropping them.
        return bus.toFlowable(BackpressureStrategy.BUFFER)
                .ofType(Message.class)
                .filter(new Predicate<Message>() {
                    @Override
                    public boolean test(Message message) throws Exception {
                        // isInstance also accepts subclasses, so a method taking Object receives
                        // every post, and the cast below cannot fail.
                        return eventType.isInstance(message.getObject());
                    }
                })
                .map(new Function<Message, Object>() {
                    @Override
                    public Object apply(Message message) throws Exception {
                        return message.getObject();
                    }
                })
                .cast(eventType);
    }

    /**
     * 接收指定事件，只接收code值与事件类型都相符的事件。
     * 主题模式有三种：ThreadMode.Main：在UI线程中执行ThreadMode.NEW_THREAD：开启一个新的线程执行ThreadMode.CURRENT_THREAD：在当前线程执行
     *
     * @param code      事件code
     * @param eventType 事件类型
     * @param <T>       事件
     * @return 获取到的事件
     */
    private <T> Flowable<T> flowableOfCode(final int code, final Class<T> eventType) {
        return bus.toFlowable(BackpressureStrategy.BUFFER)
                .ofType(Message.class)
                .filter(new Predicate<Message>() {
                    @Override
                    public boolean test(Message message) throws Exception {
                        // Example: post(5, "x") reaches a String method with code 5, not one with
                        // code 6; a String method with code -1 uses flowableOfType and receives it
                        // as well.
                        return message.getCode() == code && eventType.isInstance(message.getObject());
                    }
                })
                .map(new Function<Message, Object>() {
                    @Override
                    public Object apply(Message message) throws Exception {
                        return message.getObject();
                    }
                })
                .cast(eventType);
    }

    /**
     * 注册事件订阅者。所有通过RxBus注册的类中包含Subscribe注解的方法，会被注册为事件的订阅者。
     * @param target 被注册的订阅者目标。所有包含Subscribe注解的方法都会被保存，等待相应方法的调用。
     */
    public synchronized void register(Object target) {
        // getDeclaredMethods covers only methods declared in the target's own class, not inherited
        // ones; @Subscribe methods with two or more parameters fall through both branches and are
        // not registered.
        for (Method method : target.getClass().getDeclaredMethods()) {
            // 判断该方法上是否有@Subscribe注解
            if (method.isAnnotationPresent(Subscribe.class)) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                /**
                 * 如果 监听的 方法有一个参数意味着是在监听事件对象
                 */
                if (parameterTypes != null && parameterTypes.length == 1) {
                    Class eventType = parameterTypes[0]; // 获取事件类型

                    addEventType(target, eventType);     // 为目标标记事件类型，即标记该对象含有某事件的订阅者

                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    int code = subscribe.code();
                    ThreadMode threadMode = subscribe.threadMode();
                    // 创建SubscriberMethod对象
                    SubscriberMethod subscriberMethod = new SubscriberMethod(target, method, eventType, code, threadMode);

                    addSubscriberMethod(eventType, subscriberMethod);
                    subscribe(subscriberMethod);  // subscriberMethod事件订阅者
                }
                /**
                 * 如果 监听的 方法没有参数意味着是在监听BusData
                 */
                else if (parameterTypes == null || parameterTypes.length == 0) {
                    // A no-argument method listens for BusData, so postCode(code), which wraps a
                    // new BusData, reaches it when the codes match or its code is -1.
                    addEventType(target, BusData.class);     // 为目标标记事件类型，即标记该对象含有某事件的订阅者

                    Class eventType = BusData.class;
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    int code = subscribe.code();
                    ThreadMode threadMode = subscribe.threadMode();
                    // 创建SubscriberMethod对象
                    SubscriberMethod subscriberMethod = new SubscriberMethod(target, method, eventType, code, threadMode);

                    addSubscriberMethod(eventType, subscriberMethod);
                    subscribe(subscriberMethod);  // subscriberMethod事件订阅者
                }
            }
        }
    }

    /**
     *  将订阅了**.class事件的目标对象保存起来，为其标记事件类型
     * @param target
     * @param eventType 事件的类型
     */
    private void addEventType(Object target, Class eventType) {
        List<Class> eventTypes = eventTypesByTarget.get(target);
        if (eventTypes == null) {
            eventTypes = new ArrayList<>();
            eventTypesByTarget.put(target, eventTypes);
        }
        if (!eventTypes.contains(eventType)) {
            eventTypes.add(eventType);
        }
    }

    /**
     *  将事件类型与该事件的事件订阅者对象之间的映射关联缓存起来
     * @param eventType 事件的类型
     * @param subscriberMethod 事件订阅者
     */
    private void addSubscriberMethod(Class eventType, SubscriberMethod subscriberMethod) {
        List<SubscriberMethod> subscriberMethods = subscriberMethodsByType.get(eventType);
        if (subscriberMethods == null) {
            subscriberMethods = new ArrayList<>();
            subscriberMethodsByType.put(eventType, subscriberMethods);
        }
        if (!subscriberMethods.contains(subscriberMethod)) {
            subscriberMethods.add(subscriberMethod);
        }
    }

    private void addDisposable(Object type, Disposable disposable) {
        List<Disposable> disposables = disposablesByType.get(type);
        if (disposables == null) {
            disposables = new ArrayList<>();
            disposablesByType.put(type, disposables);
        }
        if (!disposables.contains(disposable)) {
            disposables.add(disposable);
        }
    }

    /**
     * 为被 Subscribe 注解的 某一个方法即事件订阅者设置线程模式，并订阅它监听的事件（按code或按类型）
     */
    private void subscribe(final SubscriberMethod subscriberMethod) {
        // Code -1 means "any code": only the payload type is filtered; every other value also
        // requires an equal Message code.
        Flowable subscription = subscriberMethod.code == -1 ?
                flowableOfType(subscriberMethod.eventType) : flowableOfCode(subscriberMethod.code, subscriberMethod.eventType);     // code为-1则按类型订阅，否则只订阅code相同的事件

        // observeOn moves each delivery onto the mode's scheduler before the consumer runs, so the
        // invoke happens on that thread.
        Disposable disposable = applyThreadMode(subscription, subscriberMethod)  // 设置方法调用的线程
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object event) throws Exception {
                                        invokeSubscriber(subscriberMethod, event);  // 收到事件时调用订阅者的方法
                                    }
                                });

        // Stored under the subscriber, and disposeSubscriptions looks it up by the same object.
        addDisposable(subscriberMethod.subscriber, disposable); // 将订阅事件放到disposablesByType中保存起来，方便后面unregister
    }

    private Flowable applyThreadMode(Flowable flowable, SubscriberMethod subscriberMethod) {
        Scheduler scheduler;
        switch (subscriberMethod.threadMode) {
            case MAIN:
                scheduler = AndroidSchedulers.mainThread(); // 主线程
                break;
            case NEW_THREAD:
                scheduler = Schedulers.newThread();        // 新线程
                break;
            case CURRENT_THREAD:
                // trampoline runs the call on the thread that emits into observeOn, which for this
                // subject is the thread that called post.
                scheduler = Schedulers.trampoline();        // 当前线程
                break;
            default:
                throw new IllegalStateException("Unknown thread mode: " + subscriberMethod.threadMode);
        }
        return flowable.observeOn(scheduler);  // 设置事件处理所在的线程
    }

    /**
     * 调用订阅者的方法接受事件
     * @param subscriberMethod 事件订阅者
     * @param event 事件对象
     */
    private void invokeSubscriber(SubscriberMethod subscriberMethod, Object event) {
        // The methods are looked up under the subscription's registered event type. The loop then
        // invokes just the entry with the same code, subscriber and Method as the subscription
        // that delivered the event.
        Class eventType = subscriberMethod.eventType;
        List<SubscriberMethod> subscriberMethods;
        synchronized (this) {
            // The list is copied under the bus lock so register or unregister cannot change it
            // during the loop; an event already in flight can therefore still call a method
            // removed just after the copy.
            List<SubscriberMethod> registered = subscriberMethodsByType.get(eventType);
            subscriberMethods = registered == null ? null : new ArrayList<>(registered);
        }
        if (subscriberMethods != null && subscriberMethods.size() > 0) {
            for (SubscriberMethod method : subscriberMethods) {
                // Matching by code, subscriber and Method means two registered instances of one
                // class, both listening for String, each get only their own method called per
                // delivery, and an entry already removed by unregister gets no call.
                Subscribe subscribe = method.method.getAnnotation(Subscribe.class);
                if (subscribe.code() == subscriberMethod.code && subscriberMethod.subscriber.equals(method.subscriber) && subscriberMethod.method.equals(method.method)) {
                    method.invoke(event);
                }
            }
        }
    }

    /**
     * 解注册目标,如果有订阅事件则取消订阅
     * @param target 要解注册的目标
     */
    public synchronized void unregister(Object target) {
        // A target that was never registered has no entry here, so unregister does nothing for it.
        List<Class> eventTypes = eventTypesByTarget.get(target); // 该订阅者订阅的事件类型

        if (eventTypes != null) {                            // 如果该订阅者有事件则取消订阅
            for (Class eventType : eventTypes) {
                // Every pass uses the same target. After the first pass only already-disposed
                // entries remain, so later passes dispose nothing.
                disposeSubscriptions(target); // 取消订阅事件，并将其从disposablesByType中删除
                removeSubscriberMethods(target, eventType); // subscriberMethodsByType中删除该事件对应的该订阅者的事件订阅者

            }
            eventTypesByTarget.remove(target);
            // Dropping the whole entry also discards the disposables that were already disposed,
            // which disposeSubscriptions skips and leaves in the list.
            disposablesByType.remove(target);
        }
    }

    /**
     * 该订阅者订阅的事件都取消订阅
     * @param target 目标
     */
    private void disposeSubscriptions(Object target) {
        List<Disposable> disposables = disposablesByType.get(target);
        if (disposables != null) {                                               // 如果目标有订阅事件则先取消订阅
            for (Iterator<Disposable> iterator = disposables.iterator(); iterator.hasNext(); ) {
                Disposable disposable = iterator.next();
                // Only live disposables are disposed and removed; null or already-disposed entries
                // stay until unregister drops the list.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();           // 执行取消订阅事件
                    iterator.remove();              // 将其从disposablesByType中删除
                }
            }
        }
    }

    /**
     * 从subscriberMethodsByType中删除该事件对应的该订阅者的事件订阅者
     * @param target    哪个订阅者
     * @param eventType  哪个事件
     */
    private void removeSubscriberMethods(Object target, Class eventType) {
        List<SubscriberMethod> subscriberMethods = subscriberMethodsByType.get(eventType);
        if (subscriberMethods != null) {
            // 删除该订阅者对应的订阅方法；
            for (Iterator<SubscriberMethod> iterator = subscriberMethods.iterator(); iterator.hasNext(); ) {
                SubscriberMethod subscriberMethod = iterator.next();
                // Matched by equals, the same rule the HashMap keys use, so every method of this
                // target under this event type is removed.
                if (subscriberMethod.subscriber.equals(target)) { //该订阅者相同时
                    iterator.remove(); // 删除该订阅者被Subscribe注解的监听方法

                }
            }
        }
    }

    /**
     * 发送带有code的事件
     * @param code   code
     * @param object 发送的object
     */
    public void post(int code, Object object) {
        // The Message goes to every current subscription, each filtering by type and code; with no
        // subscribers the event is simply lost.
        bus.onNext(new Message(code, object));
    }

    /**
     *  发送不带Object的事件，用于做两个页面之间的通信
     * @param code code
     */
    public void postCode(int code){
        // Wrapping a new BusData gives the payload a type that no-argument subscriber methods and
        // BusData-typed parameters both match.
        bus.onNext(new Message(code, new BusData()));// 不给Object数据则给个空对象
    }


    /**
     * 被post的对象，可以携带code和一个数据对象
     */
    private class Message {
        private int code;
        private Object object;

        public Message() {
        }

        private Message(int code, Object object) {
            this.code = code;
            this.object = object;
        }

        private int getCode() {
            return this.code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        private Object getObject() {
            return this.object;
        }

        public void setObject(Object object) {
            this.object = object;
        }
    }
}
