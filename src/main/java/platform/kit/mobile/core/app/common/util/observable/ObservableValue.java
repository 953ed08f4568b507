package platform.kit.mobile.core.app.common.util.observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value that tells its observers each time it is set, also when it is set to the same value or
 * to null. Adding an observer tells it nothing; refresh() tells all observers the current value.
 */
public class ObservableValue<T> {
    private final List<ValueObserver<T>> observers = new CopyOnWriteArrayList<>();
    private T value;

    public ObservableValue() {
    }

    public ObservableValue(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
        refresh();
    }

    public void refresh() {
        for (ValueObserver<T> observer : observers) {
            observer.onChanged(this, value);
        }
    }

    /** An observer is added once, however often it is passed. */
    public void addObserver(ValueObserver<T> observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deleteObserver(ValueObserver<T> observer) {
        observers.remove(observer);
    }

    public void deleteObservers() {
        observers.clear();
    }
}
