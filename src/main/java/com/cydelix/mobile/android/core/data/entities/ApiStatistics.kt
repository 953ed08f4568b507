/*
 * Carries three review counts of a user as a Parcelable. writeToParcel and createFromParcel handle
 * the fields in the same order.
 */
package com.cydelix.mobile.android.core.data.entities

import android.os.Parcel
import android.os.Parcelable

/** Learning statistics of a user in one learn language; travels in intents and bundles. */
class ApiStatistics(
    val itemsForReview: Int = 0,
    val dueItemsCount: Int = 0,
    val totalItemsCount: Int = 0
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The three ints must be written in the order createFromParcel reads them back into
        // constructor arguments. Changing the order on one side but not the other mixes up the
        // counts.
        dest.writeInt(itemsForReview)
        dest.writeInt(dueItemsCount)
        dest.writeInt(totalItemsCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiStatistics> {
            override fun createFromParcel(source: Parcel) =
                ApiStatistics(source.readInt(), source.readInt(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<ApiStatistics>(size)
        }
    }
}
