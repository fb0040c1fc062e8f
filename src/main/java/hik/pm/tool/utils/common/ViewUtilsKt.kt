package hik.pm.tool.utils.common
