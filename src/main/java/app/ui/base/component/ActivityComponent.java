/*
 * One component type that joins the core, feature and data dependency graphs for activities.
 */
package app.ui.base.component;

import app.core.data.DataComponent;
import app.core.di.CoreComponent;
import app.feature.di.FeatureComponent;

public interface ActivityComponent
        extends CoreComponent, FeatureComponent, DataComponent {

}
