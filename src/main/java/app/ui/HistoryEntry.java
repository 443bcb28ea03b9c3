/*
 * Immutable value holding a history entry's name, icon resource number and url, with equality,
 * hashing and a text form over all three fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryEntry {

    public final String name;

    public final int icon;

    public final String url;

    public HistoryEntry(final String name, final int icon, final String url) {
        this.name = name;
        this.icon = icon;
        this.url = url;
    }

    /**
     * Defaults to empty strings and 0, so hashCode has non-null strings to work on.
     */
    public HistoryEntry() {
        this("", 0, "");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HistoryEntry)) {
            return false;
        }
        // areEqual treats two nulls as equal, but hashCode dereferences name and url directly and
        // throws if either is null.
        if (!Intrinsics.areEqual(this.name, ((HistoryEntry) o).name)) {
            return false;
        }
        if (this.icon != ((HistoryEntry) o).icon) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, ((HistoryEntry) o).url)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (this.name.hashCode() * 31 + this.icon) * 31 + this.url.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("HistoryModel(name=").append(this.name).append(", icon=").append(this.icon).append(", url=").append(this.url).append(')').toString();
    }
}
