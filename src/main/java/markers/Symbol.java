/*
 * Holds a marker's name and an int kind, both fixed at construction.
 */
package markers;

/**
 * A named marker object, compared by identity.
 */
public final class Symbol {
    public final String symbol;
    public final int kind;

    public Symbol(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }
}
