package standin;

import java.util.Map;

final class Locks {

    private Locks() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
    }
}
