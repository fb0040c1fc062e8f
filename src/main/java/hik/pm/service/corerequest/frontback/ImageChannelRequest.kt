package hik.pm.service.corerequest.frontback
