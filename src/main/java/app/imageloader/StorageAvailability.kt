package app.imageloader

/**
 * Implementations decide what counts as available storage.
 */
interface StorageAvailability {

  /**
   * Indicates if an external storage is currently available.
   */
  fun isAvailable(): Boolean
}
