/*
 * Global holder for a hook that lets other code close MainActivity.
 */
package hik.pm.business.sinstaller.app

object AppControl {
    interface ICloseMainActivity {
        fun close()
    }

    var closeListener: ICloseMainActivity? = null
}
