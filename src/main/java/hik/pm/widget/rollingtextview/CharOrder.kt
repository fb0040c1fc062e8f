/*
 * Declares an empty singleton object in the rolling text view package.
 */
package hik.pm.widget.rollingtextview

object CharOrder
