/*
 * Holds a flow card URL and a selection flag. It is read from JSON, skipping unknown fields, and
 * implements Parcelable so it can be passed between Android components.
 */
package hik.pm.service.coredata.frontback.entity

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class FlowUrlData() : Parcelable {
    var flowCardUrl = ""
    var select = false

    /**
     * Reads fields in the same order writeToParcel writes them. A null string becomes empty, and
     * any nonzero byte means selected.
     */
    constructor(parcel: Parcel) : this() {
        flowCardUrl = parcel.readString() ?: ""
        select = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(flowCardUrl)
        parcel.writeByte(if (select) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FlowUrlData> {
        override fun createFromParcel(parcel: Parcel): FlowUrlData {
            return FlowUrlData(parcel)
        }

        override fun newArray(size: Int): Array<FlowUrlData?> {
            return arrayOfNulls(size)
        }
    }
}
