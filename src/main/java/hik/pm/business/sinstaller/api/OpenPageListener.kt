package hik.pm.business.sinstaller.api

import android.content.Context

/**
 * Host callbacks for opening four pages, each given a Context to start from.
 */
interface OpenPageListener {
    fun openFirstPage(context: Context)
    fun openSecondPage(context: Context)
    fun openThirdPage(context: Context)
    fun openFourthPage(context: Context)
}
