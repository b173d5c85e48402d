package standin;

import java.util.Map;

final class Wallet {

    private Wallet() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
    }
}
