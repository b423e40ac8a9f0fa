/*
 * Receives the results of tenant card lease reads and submission writes from TenantDataService.
 */
package app.listeners;

import app.submissions.TenantCardSubmission;

public interface TenantCardCallback
{
   /**
    * hasError TRUE with zero dates marks a failed lease fetch.
    */
   void setLeaseInformation(Long leaseStartDate, Long leaseEndDate, Boolean hasError);

   void setApartmentID(String apartmentID);

   void setSubmissionData(TenantCardSubmission submission);
}
