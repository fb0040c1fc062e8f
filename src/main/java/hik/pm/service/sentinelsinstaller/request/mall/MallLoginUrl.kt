package hik.pm.service.sentinelsinstaller.request.mall
