package hik.pm.service.sentinelsinstaller.data.user

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import kotlinx.android.parcel.Parcelize

import android.os.Parcelable

/**
 * 项目排序
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class ProjectSortData(
    //排序类型
    var type: Int=0,
    var name: String?=null,
    var description: String?=null,
    //是否选中
    var isSelect: Boolean=false,
): Parcelable
