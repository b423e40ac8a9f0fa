package com.TelleTor.TelleTor2.Apply.Profile;

/**
 * The renter profile as stored under allUsers/renterProfiles/<userId>/profile. The profile screens
 * read it with DataSnapshot.getValue(RenterProfile.class); keys of the other profile screens are
 * skipped.
 */
public class RenterProfile {
    // A bit about you
    public String schoolStatus;
    public String currentIncome;
    public long numberOfTotalOccupants;
    public String creditScore;
    public long desiredMinimumNumberOfBedrooms;
    public String desiredMaxMonthlyRent;

    // Additional personal
    public String petStatus;
    public String petsDescription;
    public String smokeStatus;
    public String lawsuitStatus;
    public String felonyStatus;
    public String felonyLawsuitDescription;

    // Bank
    public String checkingAccountBank;
    public String checkingAccountNumber;
    public String checkingAccountBalance;
    public String savingsAccountBank;
    public String savingsAccountNumber;
    public String savingsAccountBalance;

    public RenterProfile() {
    }
}
