package hik.pm.business.switches.topo.graph
