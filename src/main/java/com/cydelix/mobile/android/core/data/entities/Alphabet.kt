/*
 * Alphabet has no fields, so parcelling writes nothing and reading back always returns the shared
 * DEFAULT instance. The builder and the constructor also give empty instances.
 */
package com.cydelix.mobile.android.core.data.entities

import android.os.Parcel
import android.os.Parcelable

/** The alphabet a learner practises with; the lesson player keeps it across recreation. */
class Alphabet private constructor() : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    class Builder {
        fun build() = Alphabet()
    }

    companion object {
        @JvmField
        val DEFAULT = Alphabet()

        @JvmStatic
        fun builder() = Builder()

        @JvmField
        val CREATOR = object : Parcelable.Creator<Alphabet> {
            // Reads nothing from the parcel, matching writeToParcel, which writes nothing.
            override fun createFromParcel(source: Parcel) = DEFAULT

            override fun newArray(size: Int) = arrayOfNulls<Alphabet>(size)
        }
    }
}
