/*
 * A component interface whose one accessor hands out the DeviceInfo, the SDK version reporter.
 */
package app.core.di;

import app.core.lesson.DeviceInfo;

public interface CoreComponent {
    DeviceInfo getDeviceInfo();
}
