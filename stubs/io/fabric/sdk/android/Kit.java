// Stand-in for the Fabric SDK (crash reporting setup), which no registry serves: a kit is a part
// that Fabric starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected abstract void start(Context context);
}
