/*
 * Holds one shared count of remaining seconds. The nested timer updates it on each tick and resets
 * it to zero when it finishes.
 */
package hik.pm.business.frontback.device.ui.solarenergy

import android.os.CountDownTimer

class CuntDownStore private constructor() {

    private var remainingSeconds = 0L

    fun setRemainingSeconds(time: Long){
        remainingSeconds = time
    }

    companion object {
        val instance by lazy { CuntDownStore() }
    }

    class CountDown(
        private val store: CuntDownStore
    ) : CountDownTimer(0, 0) {
        override fun onTick(millisUntilFinished: Long) {
            // This stores whole seconds, truncated, so 2999 ms stores 2.
            store.setRemainingSeconds(millisUntilFinished/1000)
        }

        override fun onFinish() {
            store.setRemainingSeconds(0)
        }
    }

}
