/*
 * A ViewState for the case where no decor view exists. Every instance equals every other and
 * shares one fixed hash code and the same Unknown(...) text, so instances behave as one value.
 */
package app.replay3;

public final class NoDecorViewState extends ViewState {


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof NoDecorViewState) {
                return true;
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // A constant keeps hashCode consistent with equals, which treats all instances as equal.
        return 1027652952;
    }

    @Override
    public final String toString() {
        return "Unknown(errorMessage=No decorView found, no view hierarchy)";
    }



}
