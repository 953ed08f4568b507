package platform.kit.mobile.core.app.common.util.observable;

/**
 * Told each new value of the ObservableValue it observes.
 */
public abstract class ValueObserver<T> {
    public abstract void onChanged(ObservableValue<T> observable, T value);
}
