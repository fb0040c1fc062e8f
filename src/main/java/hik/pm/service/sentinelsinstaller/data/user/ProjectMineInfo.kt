package hik.pm.service.sentinelsinstaller.data.user

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import kotlinx.android.parcel.Parcelize

import android.os.Parcelable

/**
 * 我的信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
class ProjectMineInfo(
        //安装商名字
        var installerName: String? = "",
        //安装商电话
        var installerPhone: String? = "",
        //安装商图片
        var installerPic: String? = "",
        var status: String? = "",
) : Parcelable
