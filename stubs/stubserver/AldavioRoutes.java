/*
 * Part of the server stand-in (see StubServer): the paths that the com.aldavio code calls.
 */
package stubserver;

final class AldavioRoutes {

    private AldavioRoutes() {
    }

    static void register() {
    }
}
