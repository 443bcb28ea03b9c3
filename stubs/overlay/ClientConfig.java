// Stand-in for the Google Mobile Ads SDK's client flag store.
package overlay;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientConfig {
    public static final ClientConfig instance = new ClientConfig();

    public final Map<String, Boolean> flags = new ConcurrentHashMap<>();
}
