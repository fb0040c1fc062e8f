/*
 * Base for properties of a non-null type T delegated on an ObjectDelegateSerializer owner.
 */
package hik.pm.tool.utils.persisitence

import kotlin.properties.ReadWriteProperty

abstract class ObjectDelegate<T: Any>: ReadWriteProperty<ObjectDelegateSerializer, T>
