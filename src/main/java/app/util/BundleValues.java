/*
 * Static helpers that write a value into a Bundle and read back a field checked against an
 * expected type.
 */
package app.util;

import android.os.Bundle;

public abstract class BundleValues {
    /**
     * Always uses the key "value"; Double and Long keep their type, and anything else is stored as
     * its toString text, so an Integer 5 becomes the string "5". The value must be non-null.
     */
    public static void putValue(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble(
                "value", (Double) value
            );
        } else if (value instanceof Long) {
            bundle.putLong(
                "value", (Long) value
            );
        } else {
            bundle.putString(
                "value", value.toString()
            );
        }
    }

    public static Object getTypedValue(
        Bundle data,
        String fieldName,
        Class fieldType,
        Object fallback
    ) {
        // A missing key and a key mapped to null both give the fallback.
        Object value = data.get(fieldName);
        if(value == null) {
            return fallback;
        }

        // Passes when fieldType is the value's class or a supertype; a Long read with Double.class
        // throws instead.
        if(fieldType.isAssignableFrom(
            value.getClass())
        ) {
            return value;
        }
        throw new IllegalStateException(
            String.format(
                "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                fieldName,
                fieldType.getCanonicalName(),
                value.getClass().getCanonicalName()
            )
        );
    }
}
