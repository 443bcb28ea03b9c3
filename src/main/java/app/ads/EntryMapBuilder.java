/*
 * Fluent builder that collects keyed value providers in insertion order and wraps them in an
 * EntryMap.
 */
package app.ads;

import java.util.LinkedHashMap;

public final class EntryMapBuilder extends MapBuilderBase {

    public EntryMapBuilder(int i) {
        super(i);
    }

    public final EntryMapBuilder putEntry(Object obj, ValueProvider provider) {
        // Assumes the base class created a LinkedHashMap; a duplicate key replaces the earlier
        // provider but keeps that key's original position.
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.map;
        linkedHashMap.put(obj, provider);
        return this;
    }

    public final EntryMap build() {
        return new EntryMap((LinkedHashMap) this.map);
    }
}
