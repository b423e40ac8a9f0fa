package app.capture3;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.callbacks.PdfDocumentHelper;
import app.dialog.DialogClickHandler;

import java.io.File;
import java.io.IOException;

/**
 * Base of the screens that take a document from the camera (request 9), the image chooser
 * (request 3) or a PDF (request 2) and show it in pageImage before it is uploaded: photoFile holds
 * a camera shot, documentData a chosen file, photoName the document's category.
 */
public class PhotoCaptureFragment extends NavigationBaseFragment {
    public File photoFile;
    public Uri documentData;
    public String photoName;

    /** Offers camera, picture or PDF; DialogClickHandler (kind 5) runs the choice. */
    public void takePicture() {
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{"Camera", "Picture", "PDF"}, new DialogClickHandler(this, 5))
                .show();
    }

    /** Starts the camera writing into a new image file (photoFile), result on request 9. */
    public void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            photoFile = pageState.createImageFile();
        } catch (IOException e) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 9);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || pageImage == null) {
            return;
        }
        if (requestCode == 9 && photoFile != null) {
            documentData = null;
            pageImage.setImageBitmap(PdfDocumentHelper.decodeOrientedBitmap(photoFile.getAbsolutePath()));
        } else if (requestCode == 3 && data != null && data.getData() != null) {
            photoFile = null;
            documentData = data.getData();
            pageImage.setImageURI(documentData);
        } else if (requestCode == 2 && data != null && data.getData() != null) {
            photoFile = null;
            documentData = data.getData();
            pageState.renderPdfFromUri(documentData, pageImage);
        }
    }

    /** The helper that shows, renders and uploads the chosen document (SureInsurance sets it). */
    public PdfDocumentHelper photoState;
}
