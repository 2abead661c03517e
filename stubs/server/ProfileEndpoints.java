package server;

/** The profile area's endpoints of the backend stand-in. */
final class ProfileEndpoints {

    static void install(AppBackend backend) {
    }
}
