/*
 * Stateless key: all instances compare equal and share EditText's class hash, so a hashed
 * collection holds at most one of them.
 */
package app.replay3;

import android.widget.EditText;

public final class EditTextClassKey {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !EditTextClassKey.class.equals(obj.getClass())) {
            return false;
        }
        EditTextClassKey editTextClassKey = (EditTextClassKey) obj;
        return EditText.class.equals(EditText.class);
    }

    @Override
    public final int hashCode() {
        return EditText.class.hashCode();
    }
}
