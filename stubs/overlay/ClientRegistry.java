// Stand-in for the Google Mobile Ads SDK's client registry.
package overlay;

public final class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();

    public final ManagerFactory factory = new ManagerFactory();
}
