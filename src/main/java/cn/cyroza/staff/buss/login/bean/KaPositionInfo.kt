/*
 * Parcelable data class that holds a user's id, name, token, position list, user type and a
 * mutable checked flag. writeToParcel and the Parcel constructor must keep the same field order,
 * because a Parcel is read back by position. CREATOR is the companion that Android's Parcelable
 * mechanism uses to rebuild single instances and arrays.
 */
package cn.cyroza.staff.buss.login.bean

import android.os.Parcel
import android.os.Parcelable

data class KaPositionInfo(
    val userId: String? = "",
    val userName: String? = "",
    val md5Token: String? = "",
    val positionInfo: List<PositionInfo>? = arrayListOf(),
    val userType: String? = "",
    val userTypeDesc: String? = "",
    var checked: Boolean = false
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so moving one field would shift
     * every value read after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(PositionInfo.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(md5Token)
        parcel.writeTypedList(positionInfo)
        parcel.writeString(userType)
        parcel.writeString(userTypeDesc)
        // checked is sent as a single byte, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        parcel.writeByte(if (checked) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KaPositionInfo> {
        override fun createFromParcel(parcel: Parcel): KaPositionInfo {
            return KaPositionInfo(parcel)
        }

        override fun newArray(size: Int): Array<KaPositionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
