/*
 * Message builder that starts from the default ClientMessage instance; the token constructor
 * ignores its argument and behaves the same as the no-argument one.
 */
package app.ads;

public final class DefaultAdsClient extends MessageBuilder implements Dispatchable {
    public DefaultAdsClient() {
        super(ClientMessage.getDefaultInstance());
    }

    public DefaultAdsClient(BuilderToken token) {
        super(ClientMessage.getDefaultInstance());
    }
}
