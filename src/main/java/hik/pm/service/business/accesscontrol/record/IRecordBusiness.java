/*
 * Marker interface for RecordBusiness; it declares no methods of its own.
 */
package hik.pm.service.business.accesscontrol.record;

public interface IRecordBusiness {
}
