/*
 * Wraps a list of Contact entries, and the list is stored and returned by reference, not copied.
 */
package app.model;

import java.util.List;

public final class ContactList {
    private List<Contact> contacts;

    public ContactList(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }
}
