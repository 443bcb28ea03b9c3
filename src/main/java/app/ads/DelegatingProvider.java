/*
 * Supplies a Result by reading it from the delegate's holder.
 */
package app.ads;

public final class DelegatingProvider implements ValueSupplier {
    public final ValueProvider delegate;

    public DelegatingProvider(ComponentContext c, ValueProvider valueProvider) {
        this.delegate = valueProvider;
    }

    @Override
    public final Result get() {
        // Throws ClassCastException if the delegate returns anything but a ResultHolder.
        return ((ResultHolder) this.delegate.get()).result;
    }
}
