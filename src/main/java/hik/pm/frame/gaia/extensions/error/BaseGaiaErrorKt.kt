package hik.pm.frame.gaia.extensions.error
