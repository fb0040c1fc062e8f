/*
 * Base for Long properties delegated on a DelegateSerializer owner. Subclasses supply reading and
 * writing.
 */
package hik.pm.tool.utils.persisitence

import kotlin.properties.ReadWriteProperty

abstract class LongDelegate: ReadWriteProperty<DelegateSerializer, Long>
