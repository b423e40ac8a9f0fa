package profile;

/**
 * The landlord's contact details as fetchContactInfo returns them; any field may be null.
 */
public final class ContactInfo {
  private final String name;
  private final String email;
  private final String phoneNumber;

  public ContactInfo(String name, String email, String phoneNumber) {
    this.name = name;
    this.email = email;
    this.phoneNumber = phoneNumber;
  }

  public String getName() {
    return name;
  }

  public String getEmail() {
    return email;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }
}
