/*
 * Makes TrainerInfo Parcelable by hand: both fields are written as nullable strings, with the enum
 * stored by its constant name, and read back in the same order.
 */
package app.learning.mobile.android.core.domain.event

import android.os.Parcel
import android.os.Parcelable
import com.cydelix.mobile.android.core.data.entities.lessonplayer.TrainerType

/** The trainer page shown last: its type and how it was shown (e.g. "write", "speak"). */
data class TrainerInfo(val trainerType: TrainerType?, val trainerShown: String?) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order matters: createFromParcel reads the type first and the shown text second.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(trainerType?.name)
        dest.writeString(trainerShown)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrainerInfo> {
            // A null name stays a null type; a name that is no TrainerType constant makes valueOf
            // throw.
            override fun createFromParcel(source: Parcel) =
                TrainerInfo(source.readString()?.let { TrainerType.valueOf(it) }, source.readString())

            override fun newArray(size: Int) = arrayOfNulls<TrainerInfo>(size)
        }
    }
}
