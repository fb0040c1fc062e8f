/*
 * Declares StringTools as an empty class with no members or behaviour.
 */
package hik.pm.tool.utils.string

class StringTools
