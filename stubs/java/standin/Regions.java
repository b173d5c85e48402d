package standin;

import java.util.Map;

final class Regions {

    private Regions() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
    }
}
