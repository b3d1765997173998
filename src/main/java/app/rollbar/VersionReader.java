/*
 * Returns the package's implementation version, or "unknown" when none is set.
 */
package app.rollbar;

class VersionReader {
    public String version() {
        String version = VersionReader.class.getPackage().getImplementationVersion();
        return null != version ? version : "unknown";
    }
}
