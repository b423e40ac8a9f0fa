/*
 * A Callable that decides where to go when the ApplicationPDF screen's step ends. Number 0 either
 * fetches prequalification or finishes with RESULT_OK, depending on two displayedBy flags. Any
 * other number relaunches the screen the PDF came from, passes along the submission, and finishes
 * the PDF screen.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Intent;

import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.Submissions.SubmissionList;

import java.util.concurrent.Callable;

public final class PdfFinishTask implements Callable
{
	public final int magicNumber;
	public final ApplicationPDF pdf;
	
	public PdfFinishTask(final ApplicationPDF pdf, final int magicNumber) {
		this.magicNumber = magicNumber;
		this.pdf = pdf;
	}
    
    @Override
    public final Object call() {
        switch (this.magicNumber) {
        case 0:
        	// The screen finishes with RESULT_OK and an empty Intent only when
        	// displayedBySendRentalPacket is true and displayedBySubmissionList is false. The
        	// other three flag combinations fetch prequalification.
        	if (this.pdf.displayedBySendRentalPacket) {
        		if (this.pdf.displayedBySubmissionList) {
        			this.pdf.fetchPrequalification();
        		} else {
        			this.pdf.setResult(Activity.RESULT_OK, new Intent());
                    this.pdf.finish();
        		}
        	}
        	else {
        		this.pdf.fetchPrequalification();
        	}
            return null;
        default:
            // Go back to the screen the PDF was opened from.
            final Intent intent;
            if (this.pdf.displayedBySendRentalPacket) {
                intent = new Intent(this.pdf, SendRentalPacket.class);
            } else {
                intent = new Intent(this.pdf, SubmissionList.class);
            }
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target activity forward
            // and closes the activities above it, rather than stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("submission", this.pdf.submission);
            this.pdf.startActivity(intent);
            this.pdf.finish();
            return null;
        }
    }
}
