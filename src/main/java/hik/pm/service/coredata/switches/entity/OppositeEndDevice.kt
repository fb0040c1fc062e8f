/*
 * Plain holder of a name, device type and IP, with no XML annotations.
 */
package hik.pm.service.coredata.switches.entity

data class OppositeEndDevice (
        var name: String,
        var deviceType: String,
        var ip: String
)
