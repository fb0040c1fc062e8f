package hik.pm.service.universalloading
