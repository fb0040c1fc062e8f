package hik.pm.service.statistics.ktx
