/*
 * Creates a new, unconfigured Android MediaPlayer on every create call.
 */
package app.reminders

import android.media.MediaPlayer

class DefaultMediaPlayerFactory : MediaPlayerFactory {
  override fun create() = MediaPlayer()
}
