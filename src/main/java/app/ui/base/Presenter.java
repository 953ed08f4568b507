/*
 * Marker type for presenters, which can observe a lifecycle through LifecycleObserver.
 */
package app.ui.base;

import androidx.lifecycle.LifecycleObserver;

public interface Presenter extends LifecycleObserver {
}
