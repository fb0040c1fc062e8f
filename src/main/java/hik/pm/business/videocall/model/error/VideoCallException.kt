/*
 * Unchecked exception that carries an ErrorPair for callers to inspect.
 */
package hik.pm.business.videocall.model.error

import hik.pm.frame.gaia.extensions.error.ErrorPair

class VideoCallException(val errorPair: ErrorPair) : RuntimeException()
