/*
 * Part of the server stand-in (see StubServer): the paths that the com.welvolor code calls.
 */
package stubserver;

final class WelvolorRoutes {

    private WelvolorRoutes() {
    }

    static void register() {
    }
}
