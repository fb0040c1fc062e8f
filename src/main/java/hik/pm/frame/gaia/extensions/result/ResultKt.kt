package hik.pm.frame.gaia.extensions.result
