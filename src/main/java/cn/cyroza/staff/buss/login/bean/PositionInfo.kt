/*
 * Holds one position record that can be passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the fields in the same order, and the CREATOR
 * companion rebuilds instances from a Parcel.
 */
package cn.cyroza.staff.buss.login.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * <pre>
 * Description:岗位信息
 *
 * </pre>
 */
class PositionInfo() : Parcelable {
    var positionCode: String? = ""
    var positionDesc: String? = ""
    var primary: String? = ""

    /**
     * 是否默认
     */
    var isDefault: String? = ""
    var positionCodeAll: String? = ""
    var positionLevel: Int? = 0
    var checked = false

    fun getIsDefault(): String? = isDefault

    /**
     * Reads fields in exactly the order writeToParcel writes them, with isDefault after
     * positionCodeAll rather than in declaration order. Changing one order without the other
     * shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        positionCode = parcel.readString()
        positionDesc = parcel.readString()
        primary = parcel.readString()
        positionCodeAll = parcel.readString()
        isDefault = parcel.readString()
        // checked is stored as a single byte: 1 for true, 0 for false.
        checked = parcel.readByte() != 0.toByte()
        // positionLevel goes through writeValue/readValue so that a null level survives the round
        // trip. The safe cast gives null if the stored value is not an Int.
        positionLevel = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(positionCode)
        parcel.writeString(positionDesc)
        parcel.writeString(primary)
        parcel.writeString(positionCodeAll)
        parcel.writeString(isDefault)
        parcel.writeByte(if (checked) 1 else 0)
        parcel.writeValue(positionLevel)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PositionInfo> {
        override fun createFromParcel(parcel: Parcel): PositionInfo = PositionInfo(parcel)

        override fun newArray(size: Int): Array<PositionInfo?> = arrayOfNulls(size)
    }
}
