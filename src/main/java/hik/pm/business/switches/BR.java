/*
 * Integer ids for data-binding variables; all is 0 and scanViewModel is 2, the same numbers the
 * mapper's InnerBrLookup gives these names.
 */
package hik.pm.business.switches;

public class BR {
    public static final int all = 0;

    public static final int scanViewModel = 2;
}
