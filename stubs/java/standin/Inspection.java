package standin;

import java.util.Map;

final class Inspection {

    private Inspection() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
    }
}
