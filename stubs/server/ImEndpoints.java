package server;

/** The IM area's endpoints of the backend stand-in. */
final class ImEndpoints {

    static void install(AppBackend backend) {
    }
}
