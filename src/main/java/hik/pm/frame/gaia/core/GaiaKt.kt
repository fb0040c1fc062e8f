/*
 * Shared log tag prefix for the messages Gaia writes through GaiaLog.
 */
package hik.pm.frame.gaia.core

internal const val TAG = "Gaia >>> "
