/*
 * Declares an empty class that @RestrictTo limits to its own library group.
 */
package hik.pm.frame.gaia.constant;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class GaiaConst {

}
