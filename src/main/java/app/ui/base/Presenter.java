package app.ui.base;

import androidx.lifecycle.i_2;

/**
 * Marker interface that declares nothing beyond what it inherits.
 */
public interface Presenter extends i_2 {
}
