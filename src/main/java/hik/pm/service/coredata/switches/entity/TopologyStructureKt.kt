package hik.pm.service.coredata.switches.entity
