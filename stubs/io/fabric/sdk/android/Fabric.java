// Stand-in for the Fabric SDK, which no registry serves: with() starts each kit it is given.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            kit.start(context.getApplicationContext());
        }
    }
}
