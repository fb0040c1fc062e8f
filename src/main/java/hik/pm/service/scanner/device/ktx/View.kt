package hik.pm.service.scanner.device.ktx
