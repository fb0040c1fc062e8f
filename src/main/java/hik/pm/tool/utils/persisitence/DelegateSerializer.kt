/*
 * Marker interface with no members. The delegate bases name it as their owner type.
 */
package hik.pm.tool.utils.persisitence

interface DelegateSerializer
