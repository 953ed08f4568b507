package app.imageloader

import android.os.Environment

/**
 * Checks for the availability of the external storage on the current device.
 */
class ExternalStorageAvailability : StorageAvailability {

  override fun isAvailable(): Boolean {
    // Non-removable storage counts as available even when it is not reported as mounted.
    return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()
  }
}
