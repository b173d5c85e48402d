package standin;

import java.util.Map;

final class Boxes {

    private Boxes() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
    }
}
