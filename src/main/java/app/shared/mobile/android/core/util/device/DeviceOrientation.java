package app.shared.mobile.android.core.util.device;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import app.ui.ids.ResourceIds;

/**
 * Phones keep portrait; tablets (600 dp and wider) turn with the device.
 */
public final class DeviceOrientation {
    private DeviceOrientation() {
    }

    public static int forActivity(Activity activity) {
        return activity.getResources().getBoolean(ResourceIds.isTablet)
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
