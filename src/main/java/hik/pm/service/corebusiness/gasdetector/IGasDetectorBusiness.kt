/*
 * Marker interface with no members, implemented by GasDetectorBusiness.
 */
package hik.pm.service.corebusiness.gasdetector

interface IGasDetectorBusiness
