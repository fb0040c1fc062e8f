package hik.pm.frame.gaia.utils
