package hik.pm.tool.utils
