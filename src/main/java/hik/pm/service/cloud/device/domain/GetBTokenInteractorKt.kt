package hik.pm.service.cloud.device.domain
