package hik.pm.service.scanner.device.util
