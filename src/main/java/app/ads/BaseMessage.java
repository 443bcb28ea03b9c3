/*
 * Abstract base that passes null to its superclass and sets default mode 0.
 */
package app.ads;

public abstract class BaseMessage extends AbstractMessage implements OptionsContract {
    public static final int DEFAULT_MODE = 0;

    protected BaseMessage() {
        super(null);
    }
}
