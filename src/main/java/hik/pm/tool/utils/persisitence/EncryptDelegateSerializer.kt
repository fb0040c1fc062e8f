/*
 * Marker interface extending DelegateSerializer that adds no members of its own.
 */
package hik.pm.tool.utils.persisitence

interface EncryptDelegateSerializer : DelegateSerializer
