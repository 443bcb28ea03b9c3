/*
 * Immutable record of one tab: a Bitmap image, a text label, an integer id and a url. Value
 * equality compares all four fields.
 */
package app.ui;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class TabItem {

    public final Bitmap img;


    public final String text;

    public final int id;


    public final String url;

    /**
     * No null checks are done here, unlike equals, which compares with null-safe
     * Intrinsics.areEqual.
     */
    public TabItem(Bitmap img, String text, int id, String url) {
        this.img = img;
        this.text = text;
        this.id = id;
        this.url = url;
    }

    @Override
    public String toString() {
        return new StringBuilder("TabModel(img=").append(this.img).append(", text=").append(this.text).append(", id=").append(this.id)
                .append(", url=").append(this.url).append(')').toString();
    }

    @Override
    public int hashCode() {
        // hashCode calls hashCode on img, text and url directly, so it requires all three to be
        // non-null or it throws NullPointerException.
        int result = img.hashCode();
        result = result * 31 + text.hashCode();
        result = result * 31 + Integer.hashCode(id);
        result = result * 31 + url.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof TabItem)) {
                return false;
            } else {
                TabItem item = (TabItem) object;
                // Bitmap equality here is whatever Bitmap.equals gives, so two separately created
                // images with identical pixels may still compare unequal.
                if (!Intrinsics.areEqual(this.img, item.img)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.text, item.text)) {
                    return false;
                } else if (this.id != item.id) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.url, item.url);
                }
            }
        } else {
            return true;
        }
    }
}
