package standin;

import java.util.Map;

final class Recycling {

    private Recycling() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
    }
}
