package server;

/** The login area's endpoints of the backend stand-in. */
final class LoginEndpoints {

    static void install(AppBackend backend) {
    }
}
