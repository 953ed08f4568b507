package app.shared.mobile.android.core.util.device;

/**
 * Handles the device's session; MainActivity holds one and uses no member of it.
 */
public class DeviceSessionHandler {
}
