package standin;

import java.util.Map;

final class Courier {

    private Courier() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
    }
}
