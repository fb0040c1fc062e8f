/*
 * Declares an otherwise empty class with a nested builder holding one string field.
 */
package hik.pm.service.ezviz.image.agent;

public class ImageAgent {

    public static class Builder {
        String value = "";
    }
}
