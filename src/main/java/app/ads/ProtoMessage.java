/*
 * Message type with one shared default instance, created and registered with GeneratedMessage when
 * the class loads. dynamicMethod picks an operation by number: the default, a new instance, a
 * builder or message metadata.
 */
package app.ads;

public final class ProtoMessage extends GeneratedMessage implements Dispatchable {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int timeoutMillis_ = 1000;
    private int flags_;
    private long transactionId_ = -1L;

    // Dispatches generated-message operations by their method number.
    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Method numbers start at 1, so number 1 maps to case 0, and unlisted numbers return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", "", ProtoSyntax.VERIFIER};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // Runs at class load, so DEFAULT_INSTANCE is set before dynamicMethod or
        // getDefaultInstance can read it.
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        GeneratedMessage.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
