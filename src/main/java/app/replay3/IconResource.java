/*
 * NorlaVoUtils value that carries one icon resource int. Equality and hashing use only that int,
 * so two instances with the same id are interchangeable; toString gives Icon(iconRes=N).
 */
package app.replay3;

import format.MapUtils;

public final class IconResource extends NorlaVoUtils {
    public final int iconRes;

    public IconResource(int i) {
        this.iconRes = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IconResource)) {
            return false;
        }
        IconResource iconResource = (IconResource) obj;
        if (this.iconRes == iconResource.iconRes) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The id is the hash itself: 7 hashes to 7.
        return this.iconRes;
    }

    @Override
    public final String toString() {
        return MapUtils.appendAndClose(new StringBuilder("Icon(iconRes="), this.iconRes, ')');
    }
}
