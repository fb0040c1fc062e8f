/*
 * Maps mall server error codes to string resources through a single lazily created instance, which
 * the operators in BaseMallRequest use to build ErrorPairs. The table reaches BaseGaiaError
 * through getErrorCodes and is tagged with the type name MallError. createErrorPair lets a caller
 * put the server's message in place of the table text.
 */
package hik.pm.service.sentinelsinstaller.request.mall

import android.util.SparseIntArray
import hik.pm.frame.gaia.extensions.error.BaseGaiaError
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.service.sentinelsinstaller.R

/**
 * Cloud错误码
 */
class MallError private constructor() : BaseGaiaError() {

    /**
     * Keys are server codes and values are string resource ids. Entries need not be in numeric
     * order, because SparseIntArray keeps its keys sorted, and a repeated key would overwrite the
     * earlier entry. Some codes share one resource: 100012 and 100017 both map to
     * service_si_KChangeError, and 100015 and 100019 both map to service_si_KChangePwd.
     */
    private val errorCodes = SparseIntArray().apply {
        put(100000, R.string.service_si_kUnknownAbnormal)
        put(100999, R.string.service_si_kTokenInvalid)
        put(100001, R.string.service_si_kPwdChange)
        put(100003, R.string.service_si_kSmsNoPhone)
        put(100004, R.string.service_si_kSmsNoError)
        put(100005, R.string.service_si_kSmsNoSmsPhone)
        put(100008, R.string.service_si_kPhoneError)
        put(100009, R.string.service_si_kPhoneNumber)
        put(100010, R.string.service_si_KChangeSmg)
        put(100011, R.string.service_si_KChangeNoUser)
        put(100012, R.string.service_si_KChangeError)
        put(100013, R.string.service_si_KChangeRegister)
        put(100014, R.string.service_si_KChangeForget)
        put(100015, R.string.service_si_KChangePwd)
        put(100017, R.string.service_si_KChangeError)
        put(100019, R.string.service_si_KChangePwd)
        put(100007, R.string.service_si_KChangePwdError)
        put(110001, R.string.service_si_kSmsError)
        put(110002, R.string.service_si_kSmsOften)
        put(110003, R.string.service_si_kSmsNumber)
        put(120001, R.string.service_si_kApplyProvince)
        put(120002, R.string.service_si_kApplyCity)
        put(120003, R.string.service_si_kApplyDistrict)
        put(120004, R.string.service_si_kApplyIDPic)
        put(120005, R.string.service_si_kApplyRecommend)
        put(120006, R.string.service_si_kApplyRegister)
        put(120007, R.string.service_si_kApplyRegisterExist)
        put(120008, R.string.service_si_kApplyInfo)
        put(120009, R.string.service_si_kApplyTypes)
        put(120010, R.string.service_si_kApplyMobile)
        put(100998, R.string.service_si_phone_logout)
        put(100050, R.string.service_si_kLoginNot)
    }

    override fun getErrorCodes(): SparseIntArray = errorCodes

    /**
     * This name is written into every pair built by createErrorPair.
     */
    override fun getErrorType(): String = "MallError"

    /**
     * Uses the given message when it is not null, otherwise getMessage(errorCode). For example,
     * code 120006 with a null message falls back to the lookup, while a non-null server message is
     * kept as it is.
     */
    fun createErrorPair(errorCode: Int, message: String?): ErrorPair {
        return ErrorPair(getErrorType(), errorCode, message ?: getMessage(errorCode))
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so only one instance is created even on a
         * first read from several threads. The private constructor makes this the only way to get
         * one.
         */
        val instance: MallError by lazy { MallError() }
    }

}
