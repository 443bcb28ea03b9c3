/*
 * A message builder that starts from the default fallback message instance and is also
 * Dispatchable; both constructors begin from that same default.
 */
package app.ads;

public final class FallbackClient extends MessageBuilder implements Dispatchable {

    public FallbackClient() {
        super(FallbackMessage.defaultInstance());
    }

    public FallbackClient(BuilderToken token) {
        
        super(FallbackMessage.defaultInstance());
        
    }
}
