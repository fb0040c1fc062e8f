/*
 * Marker interface extending EncryptDelegateSerializer, so ObjectDelegate owners are also
 * DelegateSerializers.
 */
package hik.pm.tool.utils.persisitence

interface ObjectDelegateSerializer : EncryptDelegateSerializer
