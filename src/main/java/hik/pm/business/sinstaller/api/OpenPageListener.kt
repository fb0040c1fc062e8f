package hik.pm.business.sinstaller.api

import android.content.Context

/**
 * Host callbacks for opening five pages (album, About, help, cloud mall, the sentinels topology),
 * each given a Context to start from.
 */
interface OpenPageListener {
    fun openPictureVideo(context: Context)
    fun openAbout(context: Context)
    fun openHelp(context: Context)
    fun openCloudMall(context: Context)
    fun openSentinelsTopology(context: Context)
}
