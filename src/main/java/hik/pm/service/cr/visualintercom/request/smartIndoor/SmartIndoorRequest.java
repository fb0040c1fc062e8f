/*
 * Declares a request type that extends the visual intercom base request. Its protected constructor
 * passes null to the superclass, and it adds no behavior of its own.
 */
package hik.pm.service.cr.visualintercom.request.smartIndoor;

import hik.pm.service.cr.visualintercom.base.SCRVisualIntercomHCNetBaseRequest;

public class SmartIndoorRequest extends SCRVisualIntercomHCNetBaseRequest {
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private static final Object lock = new Object();

    protected SmartIndoorRequest() {
        super(null);
    }
}
