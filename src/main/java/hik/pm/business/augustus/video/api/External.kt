/*
 * Holds a settable factory that builds a Fragment from a string map. It stays null until assigned.
 */
package hik.pm.business.augustus.video.api

import androidx.fragment.app.Fragment

object External {

    var factory: ((Map<String, String>) -> Fragment)? = null
}
