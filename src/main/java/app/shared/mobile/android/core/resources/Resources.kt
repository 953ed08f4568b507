/*
 * Gathers some resource ids of the audio record bar's views, its layout and two trainer colours
 * into three objects. @JvmField makes each value a plain static field, so Java code reads it
 * without a getter. Each object reads its values from R when it is first used.
 */
package app.shared.mobile.android.core.resources

import com.cydelix.mobile.android.fr.R

/** The app's resource ids, for code outside the R packages. */
object Ids {
    @JvmField val audiorecordbar_audiobutton = R.id.audiorecordbar_audiobutton
    @JvmField val audiorecordbar_confirmation_yes = R.id.audiorecordbar_confirmation_yes
    @JvmField val audiorecordbar_confirmation_no = R.id.audiorecordbar_confirmation_no
    @JvmField val audiorecordbar_skip = R.id.audiorecordbar_skip
    @JvmField val audiorecordbar_recording = R.id.audiorecordbar_recording
    @JvmField val audiorecordbar_confirmation = R.id.audiorecordbar_confirmation
}

object Layouts {
    @JvmField val audiorecordbar = R.layout.audiorecordbar
}

object Colors {
    @JvmField val trainerActionPrimary = R.color.trainerActionPrimary
    @JvmField val trainerActionTertiary = R.color.trainerActionTertiary
}
