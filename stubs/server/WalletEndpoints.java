package server;

/** The wallet and members area's endpoints of the backend stand-in. */
final class WalletEndpoints {

    static void install(AppBackend backend) {
    }
}
