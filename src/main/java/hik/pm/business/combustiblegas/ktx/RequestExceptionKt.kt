package hik.pm.business.combustiblegas.ktx

import hik.pm.service.corerequest.base.RequestException

/**
 * The message of the error a request failed with, as the gas-detector screens show it.
 */
fun RequestException.getErrorMessage(): String = error?.description ?: message.orEmpty()
