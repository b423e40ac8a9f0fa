/*
 * Mutable holder for whether contact is enabled and the contact details; the no-argument
 * constructor leaves enabled false and contactInfo null.
 */
package profile;

public final class ContactPreferences {
  private boolean enabled;
  private ContactInfo contactInfo;

  public ContactPreferences() {}

  public ContactInfo getContactInfo() {
    return contactInfo;
  }

  public boolean getEnabled() {
    return enabled;
  }

  public void setContactInfo(ContactInfo contactInfo) {
    this.contactInfo = contactInfo;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public ContactPreferences(boolean enabled, ContactInfo contactInfo) {
    this.enabled = enabled;
    this.contactInfo = contactInfo;
  }
}
