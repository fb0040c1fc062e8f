package hik.pm.service.ezviz.device.task.camera

import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError
import io.reactivex.functions.Function

/**
 * Maps the "code" entry of a response to a result: true for 200, false for any other
 * code (recorded as an SDK error) or an unparsable code, null when there is no code.
 */
internal class UpdateCameraNameResultMapper : Function<Map<String, String>, Boolean?> {

    override fun apply(it: Map<String, String>):Boolean? {
        return checkResultCode(it)
    }

     fun checkResultCode(it: Map<String, String>): Boolean?{
        return try {
            // A non-numeric code throws NumberFormatException here, and the catch turns it into
            // false.
            val integer = it["code"]?.toInt()
            if (integer != null) {
                when (integer) {
                    200 -> true
                    else -> {
                        // Codes are offset before being recorded, e.g. 404 becomes 100404.
                        var i = integer + 100000
                        EzvizSdkError.getInstance().getErrorPair(i)
                        return false
                    }
                }
            }
            else{
                    null
            }
        } catch (e:Exception) {
            false
        }
    }

    companion object {
        /**
         * The mapper holds no state, so this one instance can be reused.
         */
        val instance = UpdateCameraNameResultMapper()
    }
}
