/*
 * Base for Float properties delegated on a DelegateSerializer owner. Subclasses supply reading and
 * writing.
 */
package hik.pm.tool.utils.persisitence

import kotlin.properties.ReadWriteProperty

abstract class FloatDelegate: ReadWriteProperty<DelegateSerializer, Float>
