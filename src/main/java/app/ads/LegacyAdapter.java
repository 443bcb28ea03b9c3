/*
 * Deprecated BaseAdapter subclass constructed from a context and legacy options.
 */
package app.ads;

import legacy.Options;
import support.Context;

@Deprecated
public final class LegacyAdapter extends BaseAdapter {
    public LegacyAdapter(Context context, Options legacy) {
    }
}
