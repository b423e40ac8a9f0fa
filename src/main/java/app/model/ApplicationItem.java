package app.model;

import app.forms.model.FormFieldType;

import java.util.ArrayList;

/**
 * One field of an application form: what it asks (title, type, options), where it sits (order),
 * what the renter entered (value) and whether it shows (active, decided from the rules in errors).
 */
public final class ApplicationItem {
    public String title;
    public Integer order;
    public String key;
    public String value;
    public FormFieldType type;
    public ArrayList options;
    public Boolean required;
    public Boolean active;
    public ArrayList errors;
}
