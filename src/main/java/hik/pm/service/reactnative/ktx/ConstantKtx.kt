package hik.pm.service.reactnative.ktx
