package app.quarara;

import android.content.res.Resources;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

/**
 * Snapshot of one view as a tag plus a map of string attributes. Equality is by value, so equal
 * snapshots collapse in hash sets and compare equal in lists.
 */
public class ViewProperties {
    public final String tag;
    public final HashMap attributes;
    public final static int DEFAULT_TYPE = 0;

    static {
        new ViewProperties(null, null, null);
    }

    /**
     * With an id, the attributes are copied before "id" is added, so the caller's map is not
     * modified and the id overrides any "id" already in it. Without an id, the given map is kept
     * as is and may be null.
     */
    public ViewProperties(String tag, String id, HashMap attributes){
        this.tag = tag;
        if (id != null){
            this.attributes = attributes != null ? new HashMap(attributes) : new HashMap();
            this.attributes.put("id", id);
        } else {
            this.attributes = attributes;
        }
    }

    /**
     * Returns null when keys is null. Each key that applies yields a string value; a key whose
     * property does not apply to this view is left out. Keys must be Strings, or the cast throws
     * ClassCastException.
     */
    public static HashMap readProperties(View view, Set keys){
        if (keys == null) return null;
        HashMap data = new HashMap();
        for (Object k : keys){
            String key = (String) k;
            switch (key){
                case "enabled":
                    // Reported only for views a user can click or focus. Other views get no
                    // "enabled" entry at all.
                    if (view.isClickable() || view.isFocusable() || view.isFocusableInTouchMode()) {
                        data.put(key, String.valueOf(view.isEnabled()));
                    }
                    break;
                case "clickable":
                    // Only ever stored as "true", so an absent entry means not clickable.
                    if (view.isClickable()) data.put(key, "true");
                    break;
                case "id":
                    String id = getResourceName(view);
                    if (id != null) {
                        data.put(key, id);
                    }
                    break;
                case "tag":
                    // Non-text tag objects are ignored rather than stringified.
                    if (view.getTag() instanceof CharSequence){
                        data.put(key, String.valueOf(view.getTag()));
                    }
                    break;
                case "checked":
                    if (view instanceof Checkable){
                        data.put(key, String.valueOf(((Checkable) view).isChecked()));
                    }
                    break;
                case "contentDescription":
                    CharSequence contentDescription = view.getContentDescription();
                    if (contentDescription != null){
                        data.put(key, contentDescription.toString());
                    }
                    break;
                case "text":
                    // Text of password-masked fields is never read. Empty text is omitted like
                    // missing text.
                    if ((view instanceof TextView) && !(((TextView)view).getTransformationMethod() instanceof PasswordTransformationMethod)){
                        CharSequence value = ((TextView) view).getText();
                        if (value != null && value.length() > 0){
                            data.put(key, value.toString());
                        }
                    }
                    break;
                case "hint":
                    if (view instanceof TextView) {
                        CharSequence hint = ((TextView)view).getHint();
                        if (hint != null && hint.length() > 0){
                            data.put(key, hint.toString());
                        }
                    }
                    break;
                case "error":
                    if (view instanceof TextView) {
                        CharSequence error = ((TextView)view).getError();
                        if (error != null && error.length() > 0){
                            data.put(key, error.toString());
                        }
                    }
                    break;
                case "inputType":
                    if (view instanceof TextView) {
                        // Keeps only the class and variation bits and drops flags. For example,
                        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS |
                        // TYPE_TEXT_FLAG_MULTI_LINE gives "email".
                        int inputType = ((TextView)view).getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
                        String inputTypeStr = null;
                        // Classes not listed here, such as TYPE_NULL, leave inputTypeStr null, so
                        // the key is omitted.
                        switch (inputType & InputType.TYPE_MASK_CLASS){
                            case InputType.TYPE_CLASS_NUMBER:
                                switch (inputType & InputType.TYPE_MASK_VARIATION)
                                {
                                    case InputType.TYPE_NUMBER_VARIATION_PASSWORD:
                                        inputTypeStr = "numberPassword";
                                        break;
                                    default:
                                        inputTypeStr = "number";
                                        break;
                                }
                                break;
                            case InputType.TYPE_CLASS_DATETIME:
                                switch (inputType & InputType.TYPE_MASK_VARIATION)
                                {
                                    case InputType.TYPE_DATETIME_VARIATION_DATE:
                                        inputTypeStr = "date";
                                        break;
                                    case InputType.TYPE_DATETIME_VARIATION_TIME:
                                        inputTypeStr = "time";
                                        break;
                                    default:
                                        inputTypeStr = "datetime";
                                        break;
                                }
                                break;
                            case InputType.TYPE_CLASS_PHONE:
                                inputTypeStr = "phone";
                                break;
                            case InputType.TYPE_CLASS_TEXT:
                                switch (inputType & InputType.TYPE_MASK_VARIATION)
                                {
                                    case InputType.TYPE_TEXT_VARIATION_URI:
                                        inputTypeStr = "uri";
                                        break;
                                    case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
                                        inputTypeStr = "email";
                                        break;
                                    case InputType.TYPE_TEXT_VARIATION_FILTER:
                                        inputTypeStr = "filter";
                                        break;
                                    case InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE:
                                        inputTypeStr = "longMessage";
                                        break;
                                    case InputType.TYPE_TEXT_VARIATION_NORMAL:
                                        inputTypeStr = "text";
                                        break;
                                    case InputType.TYPE_TEXT_VARIATION_PERSON_NAME:
                                        inputTypeStr = "personName";
                                        break;
                                    case InputType.TYPE_TEXT_VARIATION_PHONETIC:
                                        inputTypeStr = "phonetic";
                                        break;
                                    case InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS:
                                        inputTypeStr = "postalAddress";
                                        break;
                                    case InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE:
                                        inputTypeStr = "shortMessage";
                                        break;
                                    case InputType.TYPE_TEXT_VARIATION_PASSWORD:
                                        inputTypeStr = "password";
                                        break;
                                    case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
                                        inputTypeStr = "visiblePassword";
                                        break;
                                    case InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT:
                                        inputTypeStr = "webEditText";
                                        break;
                                    case InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
                                        inputTypeStr = "webEmail";
                                        break;
                                    case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                                        inputTypeStr = "webPassword";
                                        break;
                                    // Text variations not listed fall back to plain "text".
                                    default:
                                        inputTypeStr = "text";
                                        break;
                                }
                                break;
                        }
                        if (inputTypeStr != null){
                            data.put(key, inputTypeStr);
                        }
                    }
                    break;
                default:
                    // Unknown keys still get an entry, so the caller can tell a rejected key from
                    // a property that did not apply.
                    data.put(key, "invalid key");
            }

        }
        return data;
    }

    /**
     * Returns only the entry name, e.g. "submit" for R.id.submit. Returns null for View.NO_ID, or
     * when the id has no resource name (such as ids from View.generateViewId), because
     * NotFoundException is swallowed.
     */
    public static String getResourceName(View view) {
        String id = null;
        try {
            if (view.getId() == View.NO_ID){
                return null;
            }

            Resources resources = view.getResources();
            if (resources != null) {
                id = resources.getResourceEntryName(view.getId());
            }
        } catch (Resources.NotFoundException notFound){
            // Nothing to do we just won't have an id
        }
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ViewProperties that = (ViewProperties) o;
        return Objects.equals(tag, that.tag) && Objects.equals(attributes, that.attributes);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(tag, attributes);
    }

    @Override
    public String toString() {
        return "ViewProperties{" +
                "tag='" + tag + '\'' +
                ", attributes=" + attributes +
                '}';
    }
}
