/*
 * Immutable value holding a display name, an integer icon and a link string, with value equality
 * over all three fields. equals and hashCode use the same fields, so equal items always hash
 * alike.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SupportedItem {


    public final String name;

    public final int icon;

    public final String link;

    /**
     * Gives an item with empty name and link and icon 0, so callers have a placeholder that still
     * passes the non-null checks.
     */
    public SupportedItem() {
        this("", 0, "");
    }

    public SupportedItem(String name, int icon, String link) {
        // Both strings must be non-null: Intrinsics throws at construction, so equals and hashCode
        // can call name and link methods without checks.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(link, "link");
        this.name = name;
        this.icon = icon;
        this.link = link;
    }


    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof SupportedItem)) {
                return false;
            } else {
                SupportedItem item = (SupportedItem) object;
                if (!Intrinsics.areEqual(this.name, item.name)) {
                    return false;
                } else if (this.icon != item.icon) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.link, item.link);
                }
            }
        } else {
            return true;
        }
    }


    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Standard 31-multiplier fold, so items that differ only in icon, for example 1 versus 2,
        // get different hashes.
        result = result * 31 + Integer.hashCode(icon);
        result = result * 31 + link.hashCode();
        return result;
    }


    @Override
    public String toString() {
        return new StringBuilder("Supported(name=").append(name).append(", icon=").append(icon).append(", link=").append(link)
                .append(')').toString();
    }
}
