package app.core.lesson;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public class DeviceInfo {
    public int sdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
