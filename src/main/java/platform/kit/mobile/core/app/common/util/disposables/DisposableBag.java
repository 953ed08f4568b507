package platform.kit.mobile.core.app.common.util.disposables;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Keeps the subscriptions handed to it (e.g. as doOnSubscribe's consumer) until clear() disposes
 * them; it stays usable after clear().
 */
public class DisposableBag implements Consumer<Disposable> {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void accept(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clear() {
        disposables.clear();
    }
}
