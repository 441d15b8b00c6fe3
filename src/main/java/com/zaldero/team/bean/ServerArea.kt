/*
 * Carries a service area's name and its area, city and province codes between Android components
 * through a hand-written Parcelable, with every field optional.
 */
package com.zaldero.team.bean

import android.os.Parcel
import android.os.Parcelable

data class ServerArea(
    var areaCode: String? = null,
    var areaName: String? = null,
    var cityCode: String? = null,
    var provinceCode: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the constructor order read back in createFromParcel, because
     * reordering either side silently swaps fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(areaCode)
        out.writeString(areaName)
        out.writeString(cityCode)
        out.writeString(provinceCode)
    }

    /**
     * Named CREATOR so the framework can find it by reflection when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ServerArea> {
        override fun createFromParcel(parcel: Parcel): ServerArea {
            return ServerArea(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ServerArea?> {
            return arrayOfNulls(size)
        }
    }
}
