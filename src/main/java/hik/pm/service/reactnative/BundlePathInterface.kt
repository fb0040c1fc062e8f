/*
 * Declares one getter that returns a bundle path as a string.
 */
package hik.pm.service.reactnative

interface BundlePathInterface {
    fun getBundlePath(): String
}
