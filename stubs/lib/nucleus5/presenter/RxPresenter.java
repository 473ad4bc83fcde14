// Stand-in for the nucleus5 MVP library (not served by any registry here): a presenter whose restartables
// subscribe to a factory's Observable on start(id) and hand its first item (or error) to the view once one
// is attached.
package nucleus5.presenter;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiConsumer;

public class RxPresenter<View> extends Presenter<View> {
    private final Map<Integer, Restartable> restartables = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> void restartableFirst(int restartableId, Factory<Observable<T>> observableFactory,
                                     BiConsumer<View, T> onNext, @Nullable BiConsumer<View, Throwable> onError) {
        stop(restartableId);
        // Registering here never starts the restartable by itself, and no started ids are saved
        // with the presenter's state. nucleus5 remembers which restartables were started, saves
        // them with that state and starts them again when they are registered after the state is
        // restored.
        restartables.put(restartableId, new Restartable((Factory) observableFactory, (BiConsumer) onNext, onError));
    }

    public void start(int restartableId) {
        Restartable restartable = restartables.get(restartableId);
        if (restartable == null) {
            throw new IllegalArgumentException("No restartable registered with id " + restartableId);
        }
        restartable.start();
    }

    public void stop(int restartableId) {
        Restartable restartable = restartables.get(restartableId);
        if (restartable != null) {
            restartable.stop();
        }
    }

    @Override
    public void takeView(View view) {
        super.takeView(view);
        for (Restartable restartable : new ArrayList<>(restartables.values())) {
            restartable.deliver();
        }
    }

    @Override
    public void destroy() {
        for (Restartable restartable : restartables.values()) {
            restartable.stop();
        }
        super.destroy();
    }

    /** One registered factory with its callbacks and the result of its latest start, until delivered. */
    private final class Restartable {
        final Factory<Observable<Object>> factory;
        final BiConsumer<View, Object> onNext;
        final BiConsumer<View, Throwable> onError;
        FirstObserver running;
        boolean pending;
        Object item;
        Throwable error;

        Restartable(Factory<Observable<Object>> factory, BiConsumer<View, Object> onNext, BiConsumer<View, Throwable> onError) {
            this.factory = factory;
            this.onNext = onNext;
            this.onError = onError;
        }

        void start() {
            stop();
            FirstObserver observer = new FirstObserver(this);
            running = observer;
            factory.create().subscribe(observer);
        }

        void stop() {
            if (running != null) {
                running.dispose();
                running = null;
            }
            pending = false;
            item = null;
            error = null;
        }

        void result(FirstObserver from, Object item, Throwable error) {
            if (from != running) {
                return;
            }
            running = null;
            pending = true;
            this.item = item;
            this.error = error;
            deliver();
        }

        void deliver() {
            View view = getView();
            if (!pending || view == null) {
                return;
            }
            Object deliveredItem = item;
            Throwable deliveredError = error;
            pending = false;
            item = null;
            error = null;
            try {
                if (deliveredError == null) {
                    onNext.accept(view, deliveredItem);
                } else if (onError != null) {
                    onError.accept(view, deliveredError);
                }
            } catch (Exception e) {
                throw Exceptions.propagate(e);
            }
        }
    }

    /** Takes the first item or the error of one start, then lets go of the source. */
    private final class FirstObserver implements Observer<Object> {
        final Restartable owner;
        Disposable upstream;
        boolean done;

        FirstObserver(Restartable owner) {
            this.owner = owner;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            if (done) {
                d.dispose();
            }
        }

        @Override
        public void onNext(Object item) {
            if (!done) {
                dispose();
                owner.result(this, item, null);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!done) {
                done = true;
                owner.result(this, null, e);
            }
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                if (owner.running == this) {
                    owner.running = null;
                }
            }
        }

        void dispose() {
            done = true;
            if (upstream != null) {
                upstream.dispose();
            }
        }
    }
}
