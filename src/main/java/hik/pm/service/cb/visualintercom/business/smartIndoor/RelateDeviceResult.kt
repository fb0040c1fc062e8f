/*
 * Mutable holder pairing an error flag with an optional throwable, defaulting to no error.
 */
package hik.pm.service.cb.visualintercom.business.smartIndoor

data class RelateDeviceResult(var hasError:Boolean = false,var throwable:Throwable? = null)
