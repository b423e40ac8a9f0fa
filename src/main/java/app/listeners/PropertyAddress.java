/*
 * Holds a property's street, city, state, zip and unit code as serializable values.
 */
package app.listeners;

import java.io.Serializable;

public final class PropertyAddress
   implements Serializable
{
   public final String street;
   public final String state;
   public final String city;
   public final String zip;
   public final String unitCode;

   /**
    * Arguments come in street, city, state order, which differs from the field order, so check
    * positions when calling.
    */
   public PropertyAddress(String street, String city, String state, String zip, String unitCode)
   {
      this.street = street;
      this.state = state;
      this.city = city;
      this.zip = zip;
      this.unitCode = unitCode;
   }
}
