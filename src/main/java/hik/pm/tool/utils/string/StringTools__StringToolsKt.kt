package hik.pm.tool.utils.string
