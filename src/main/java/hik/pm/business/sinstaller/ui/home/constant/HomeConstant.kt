/*
 * Declares an empty internal object in the home constant package.
 */
package hik.pm.business.sinstaller.ui.home.constant

internal object HomeConstant
