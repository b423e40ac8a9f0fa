/*
 * Shows the renter's insurance policy and takes a photo, gallery image or PDF as a document to
 * upload. onStart reads the "apartment" and "insurancePolicy" extras and builds the policy
 * summary. It hides the download and claim buttons for an Assurant policy, and hides the claim
 * button when no apartment was passed. onActivityResult previews the chosen document in the
 * inherited pageImage through pageState and opens showConfirmDialog, which embeds that same view;
 * onDialogConfirmed detaches it again. onStart replaces pageImage and pageState each time the
 * activity starts, and both it and onCreate look up the views and set the listeners.
 */
package com.TelleTor.TelleTor2.RentersInsurance;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import analytics.IntercomService;

import app.callbacks.MultiActionClickListener;
import app.callbacks.DialogHelper;
import app.callbacks.PdfDocumentHelper;

import app.listeners.AppLogger;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import intents.PendingIntentFactory;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.listeners.ViewClickListener;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;

import app.clicks.ClickListener;
import app.clicks.ProfileClickDispatcher;

import insurance.InsuranceDialogListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import app.capture3.PhotoCaptureFragment;

import pl.droidsonroids.gif.GifImageView;

import siftscience.android.Sift;


import com.google.firebase.auth.FirebaseUser;

import views.ViewUtils;

public class SureInsurance extends PhotoCaptureFragment {

    /**
     * Request codes for the PDF picker and the gallery; NO_RESULT equals Activity.RESULT_CANCELED,
     * which a picker returns when the user backs out.
     */
    public static final int OPEN_DOCUMENT_PDF_CODE = 2;
	public static final int GET_PHOTO_FROM_GALLERY_CODE = 3;
	public static final int NO_RESULT = 0;
	public String userId;
	public AppLogger utils;
	public Map insurancePolicy;
	public ApartmentInfo apartment;
	public Button downloadButton, claimButton, closeButton;
	public GifImageView loadingGif;
	public TextView policyInfoView;

	public SureInsurance() {
		FirebaseStorage.getInstance();
	}

	public final void getReferencesToLayoutObjects() {
		downloadButton = (Button) findViewById(R.id.edit_insurance_insurance_download_button);
		claimButton = (Button) findViewById(R.id.edit_insurance_filing_button);
		closeButton = (Button) findViewById(R.id.close_button);
		loadingGif = (GifImageView) findViewById(R.id.insurance_loading_gif);
		policyInfoView = (TextView) findViewById(R.id.edit_insurance_policy_info);


	}

	/** Asks the user to confirm the upload of the selected document. */
	public final void showConfirmDialog(final Uri filePath) {
		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);


		confirmDialog.setTitle(getString(R.string.renters_upload_insurance_document));

		confirmDialog.setPositiveButton(getString(R.string.renters_upload_insurance_confirm),
				new MultiActionClickListener(6, this, filePath))
				.setNegativeButton(getString(R.string.renters_upload_insurance_cancel), new InsuranceDialogListener(this, 0));

		// A view can have only one parent, and adding one that already has a parent throws
		// IllegalStateException; while the preview is still attached to an earlier dialog, this
		// dialog shows without it.
		if (pageImage.getParent() == null) {
			confirmDialog.setView(pageImage);
		}
		confirmDialog.create();
		confirmDialog.show();
	}

	/**
	 * A camera result (request code 9) with photoFile set is previewed and confirmed, then the
	 * method returns early. If photoFile is null, control falls through: 9 matches neither later
	 * request code and RESULT_OK is not 0, so the error dialog shows. The same error dialog shows
	 * for RESULT_OK with any unknown request code, while any cancelled result (0) is ignored.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 9 && resultCode == RESULT_OK) {
			if (photoFile != null) {
				Bitmap bitmap = pageState.decodeOrientedBitmap(photoFile.getAbsolutePath());
				pageImage.setImageBitmap(bitmap);

				showConfirmDialog(Uri.fromFile(photoFile));
				IntercomService.setBottomPadding2(21);
				return;
			}
		}
		if (requestCode == GET_PHOTO_FROM_GALLERY_CODE && resultCode == RESULT_OK) {
			Uri uri = data.getData();
			try {
				Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

				// The gallery image is scaled to a third of the screen's width and height,
				// whatever its own proportions; on a 1080×2400 display the preview is 360×800.
				// Resources.getSystem() measures the whole display, not this window.
				int width = Resources.getSystem().getDisplayMetrics().widthPixels;
				int height = Resources.getSystem().getDisplayMetrics().heightPixels;
				bmp = Bitmap.createScaledBitmap(bmp, width / 3, height / 3, false);

				pageImage.setImageBitmap(bmp);

				showConfirmDialog(uri);
				IntercomService.setBottomPadding2(21);
			} catch (FileNotFoundException e) {
				utils.logException(e);
				e.printStackTrace();

			} catch (IOException e) {
				utils.logException(e);
			}
		} else if (requestCode == OPEN_DOCUMENT_PDF_CODE && resultCode == RESULT_OK) {
			// data is checked for null only in this branch.
			if (data != null) {
				Uri uri = data.getData();
				pageState.renderPdfFromUri(uri, pageImage);
				showConfirmDialog(uri);
			}
		} else if (resultCode == NO_RESULT) {
			//the Image Picker was cancelled so do nothing
		} else {
			//unsupported result code! Cannot handle!
			String errorMsg = getString(R.string.renters_could_not_upload_document_error);
			String dismiss = getString(R.string.renters_error_dialog_dismiss);
			DialogHelper.showMessageDialog(errorMsg, dismiss, this, null);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		PendingIntentFactory.init(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_sure_insurance);

		Object dialogLogger = DialogHelper.logger;

		pageState = new PdfDocumentHelper(this);

		getReferencesToLayoutObjects();

		setupOnclickListeners();

		photoName = "insurance"; // give a default file name
	}


	@Override
	public final void onPause() {
		super.onPause();
		// Pause data collection.
		Sift.pause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Resume data collection.
		Sift.resume(this);
		String currentClass = getClass().getSimpleName();
		FirebaseCrashlytics.getInstance().log("Resumed " + currentClass);
	}

	/**
	 * On each start, begins Sift collection, creates a fresh AppLogger, PdfDocumentHelper and
	 * empty pageImage, reads the user id and extras, then builds the policy text. Picker results
	 * arrive just before onResume, so onActivityResult fills the pageImage and uses the utils
	 * created here.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		Sift.open(this);
		Sift.collect();

		utils = new AppLogger();

		pageState = new PdfDocumentHelper(this);

		//USER VALIDATION
		FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
		FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
		userId = firebaseUser.getUid();

		pageImage = new ImageView(this);

		Intent getApartment = getIntent();
		if (getApartment.getExtras() != null) {
			if (getApartment.hasExtra("apartment")) {
				apartment = (ApartmentInfo) getApartment.getExtras().getSerializable("apartment");
			}
			if (getApartment.hasExtra("insurancePolicy")) {
				insurancePolicy = (Map) getApartment.getExtras().getSerializable("insurancePolicy");
			}
		}

		getReferencesToLayoutObjects();

		setupOnclickListeners();

		// Example: for a non-Assurant policy with both dates set and liabilityAmount 0, the text
		// is the Sure policy string plus the start–end date string, with no liability part. If
		// either date equals Long.MAX_VALUE, only createdAt is formatted, as MM/dd/yyyy.
		if (insurancePolicy != null) {
			String carName = getString(R.string.sure_insurance_policy);
			//Assurant policies offer no download or filing
			if (utils.getStringValue("carrier", insurancePolicy).equals("Assurant, Inc.")) {
				carName = getString(R.string.assurant_insurance_policy);
				downloadButton.setVisibility(View.INVISIBLE);
				claimButton.setVisibility(View.INVISIBLE);
			} else {
				ViewUtils.setText(downloadButton, getString(R.string.edit_insurance_downloadPolicyButton_name));
				ViewUtils.setText(claimButton, getString(R.string.edit_insurance_filingButton_name));
			}

			Long startDate = utils.getLongValue("policyStartDate", insurancePolicy),
					endDate = (utils.getLongValue("policyEndDate", insurancePolicy)),
					createdAt = (utils.getLongValue("createdAt", insurancePolicy));
			int liabilityAmount = utils.getIntWithKey("liabilityAmount", insurancePolicy);

			String policyDescription = carName;
			String datePattern = "MM/dd/yyyy";
			String formattedStartDate, formattedEndDate;
			if (!startDate.equals(Long.MAX_VALUE) && !endDate.equals(Long.MAX_VALUE)) {
				formattedStartDate = utils.formatDate(startDate, datePattern);
				formattedEndDate = utils.formatDate(endDate, datePattern);
				policyDescription += getString(R.string.sure_insurance_policy_date, formattedStartDate, formattedEndDate);
			} else { // default to created at date of policy
				formattedStartDate = utils.formatDate(createdAt, datePattern);
				policyDescription += getString(R.string.sure_insurance_policy_temp_date, formattedStartDate);
			}
			if (liabilityAmount != 0) {
				policyDescription += getString(R.string.sure_insurance_policy_liability, liabilityAmount);
			}
			ViewUtils.setText(policyInfoView, policyDescription);
		}
		// Without an apartment extra the claim button is hidden, whether or not a policy was
		// passed and whatever its carrier.
		if (apartment == null) {
			claimButton.setVisibility(View.INVISIBLE);
		}
	}


	public final void setupOnclickListeners() {
		closeButton.setOnClickListener(new ViewClickListener(this, 26));

		claimButton.setOnClickListener(new ProfileClickDispatcher(this, 25));

		downloadButton.setOnClickListener(new ClickListener(this, 21));
	}


	/** "File a claim": the insurance partner's page for this renter's policy. */
	public final void openInsurance() {
		// No extras are put on this intent, so SureWebView finds neither "url" nor
		// "insuranceRefKey" and builds its address from a freshly generated policy key.
		startActivity(new Intent(this, SureWebView.class));
	}

	/** The upload was declined: the preview leaves the closed dialog so the next one can show it. */
	public final void onDialogConfirmed() {
		if (pageImage.getParent() != null) {
			((android.view.ViewGroup) pageImage.getParent()).removeView(pageImage);
		}
	}
}
