/*
 * Holds one shared project's id, name and permission flag in a single lazily created, process-wide
 * instance.
 */
package hik.pm.service.sentinelsinstaller.data.user

/**
 * 分享项目
 */
class ShareDataStore private constructor(){

    var shareId:String? = null//分享的项目id

    var projectName:String = "未知"//分享的项目名字

    var isOpen:Boolean = false//分享项目的权限

    companion object{
        @JvmStatic
        val instance: ShareDataStore by lazy { ShareDataStore() }
    }
}
