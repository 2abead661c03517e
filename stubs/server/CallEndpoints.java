package server;

/** The calls area's endpoints of the backend stand-in. */
final class CallEndpoints {

    static void install(AppBackend backend) {
    }
}
