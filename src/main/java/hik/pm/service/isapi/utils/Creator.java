/*
 * Empty class limited to the library group; it declares no members.
 */
package hik.pm.service.isapi.utils;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Creator {
}
