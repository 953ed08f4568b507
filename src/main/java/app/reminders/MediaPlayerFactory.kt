/*
 * Abstracts MediaPlayer creation so callers need not construct it directly.
 */
package app.reminders

import android.media.MediaPlayer

interface MediaPlayerFactory {
  fun create(): MediaPlayer
}
