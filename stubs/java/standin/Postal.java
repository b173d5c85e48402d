package standin;

import java.util.Map;

final class Postal {

    private Postal() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
    }
}
