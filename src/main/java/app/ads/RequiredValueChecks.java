/*
 * Throws IllegalStateException, for example "app.ads.Foo must be set", when the value is null; for
 * a class with no canonical name the message reads "null must be set".
 */
package app.ads;

public final class RequiredValueChecks {
    public static void checkSet(Object obj, Class cls) {
        if (obj == null) {
            String canonicalName = cls.getCanonicalName();
            throw new IllegalStateException(String.valueOf(canonicalName).concat(" must be set"));
        }
    }
}
