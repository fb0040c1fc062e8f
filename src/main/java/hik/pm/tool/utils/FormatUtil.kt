/*
 * Declares an empty class with no members, state or behaviour.
 */
package hik.pm.tool.utils

class FormatUtil
