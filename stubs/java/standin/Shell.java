package standin;

import java.util.Map;

final class Shell {

    private Shell() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
    }
}
