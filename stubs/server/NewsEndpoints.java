package server;

/** The posts and activities area's endpoints of the backend stand-in. */
final class NewsEndpoints {

    static void install(AppBackend backend) {
    }
}
