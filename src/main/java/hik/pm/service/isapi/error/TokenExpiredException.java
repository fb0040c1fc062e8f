package hik.pm.service.isapi.error;

import java.io.IOException;

/**
 * token超时
 */
public class TokenExpiredException extends IOException {
}
