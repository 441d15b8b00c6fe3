/*
 * Holds one work type's listing data (name, aliases, pay, ratings, skill media) in nullable fields
 * and lets it pass between Android components as a Parcel. The Parcel constructor and
 * writeToParcel must handle the fields in the same order. The CREATOR companion rebuilds instances
 * through that constructor.
 */
package com.zaldero.team.bean

import android.os.Parcel
import android.os.Parcelable

data class WorkType(
    var name: String? = null,
    var avatar: String? = null,
    var alias1: String? = null,
    var alias2: String? = null,
    var alias3: String? = null,
    var alias4: String? = null,
    var salary: String? = null,
    var workUnit: String? = null,
    var distance: String? = null,
    var finishNum: String? = null,
    var goodEvaluateRate: String? = null,
    var highlightDescribe: String? = null,
    var negotiableStatus: Int? = null,
    var skillPicture: String? = null,
    var skillVideo: String? = null
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so reordering either side shifts
     * every later value. For negotiableStatus, the first readInt is the presence flag; the second,
     * read only when the flag is nonzero, is the value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeString(alias1)
        parcel.writeString(alias2)
        parcel.writeString(alias3)
        parcel.writeString(alias4)
        parcel.writeString(salary)
        parcel.writeString(workUnit)
        parcel.writeString(distance)
        parcel.writeString(finishNum)
        parcel.writeString(goodEvaluateRate)
        parcel.writeString(highlightDescribe)
        // Presence flag (0 = null, 1 = value follows) before the nullable int
        val negotiableStatus = negotiableStatus
        if (negotiableStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(negotiableStatus)
        }
        parcel.writeString(skillPicture)
        parcel.writeString(skillVideo)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkType> {
        override fun createFromParcel(parcel: Parcel): WorkType {
            return WorkType(parcel)
        }

        override fun newArray(size: Int): Array<WorkType?> {
            return arrayOfNulls(size)
        }
    }
}
