/*
 * Opens the UploadedFile from the intent for viewing. onCreate binds the views, then
 * PdfDocumentHelper loads the document into the WebView or page image from temp.pdf in the app
 * files directory. Page turns and printing go through click listeners that share the helper's page
 * state. A storage answer with request code 6 downloads this same document's file.
 */
package com.TelleTor.TelleTor2.Documents;

import app.callbacks.DialogHelper;
import app.callbacks.PdfDocumentHelper;

import app.listeners.AppLogger;

import app.capture3.NavigationBaseFragment;
import app.capture3.UploadedFile;

import intents.PendingIntentFactory;

import app.clicks.ActionClickListener;
import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher3;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.TelleTor.TelleTor2.R;

import java.io.File;
import java.util.HashMap;

/**
 * Read-only view of the UploadedFile passed in the "document" extra, with close, print and (for a
 * PDF) next and previous page actions.
 */
public class ViewDocument extends NavigationBaseFragment {
    public final DialogHelper errorDialogs = new DialogHelper();
    public UploadedFile document;
    public WebView webView;
    public Button closeButton;
    public Button printButton;
    public ProgressBar progressBar;
    public AppLogger logger;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        setContentView(R.layout.activity_view_document);
        this.webView = (WebView)findViewById(R.id.webview_component);
        this.closeButton = (Button)findViewById(R.id.btnBack);
        this.prevButton = (Button)findViewById(R.id.prev_btn);
        this.nextButton = (Button)findViewById(R.id.next_btn);
        // The print action is bound to the view whose id is save_button.
        this.printButton = (Button)findViewById(R.id.save_button);
        this.progressBar = (ProgressBar)findViewById(R.id.progress_loader);
        this.pageImage = (ImageView)findViewById(R.id.body_image);
        TextView textView = (TextView)findViewById(R.id.preview_title_text);
        logger = new AppLogger();
        this.pageState = new PdfDocumentHelper(this);
        // Without extras, document stays null and is still passed to loadDocument; any exception
        // from that call is caught below.
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            document = (UploadedFile)intent.getSerializableExtra("document");

        }

        // Any load failure is logged and reported in a dialog, and setup continues so the close
        // and page buttons still get their listeners.
        try {
            File file = new File(getFilesDir(), "temp.pdf");
            pageState.loadDocument(this.webView, this.pageImage, this.progressBar,document,file);
        } catch (Exception e) {
            e.printStackTrace();
            logger.logException(e);
            errorDialogs.showMessageDialogWithDefaultCallback(this.getString(R.string.document_load_title),this.getString(R.string.document_load_message),this);
        }
        this.closeButton.setOnClickListener(new ClickDispatcher3(this,14));

        this.printButton.setOnClickListener(new ActionClickListener(this,16));
        this.nextButton.setOnClickListener(new ActionClickListener3(this,15));
        // The previous-page action is inline; it logs any exception from showPreviousPage, so the
        // exception doesn't leave the click handler.
        this.prevButton.setOnClickListener(v -> { try { pageState.showPreviousPage(pageImage); } catch (Exception e) { logger.logException(e); } });

    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Check which request we're responding to
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission is paired with the result at its index, and only a granted
        // WRITE_EXTERNAL_STORAGE downloads this document's url under its base name; a permission
        // listed twice keeps its last result.
        if (requestCode == 6) {

            HashMap<String, Integer> permissionAllows = new HashMap<>();
            int i =0;
            for(String permission:permissions){
                permissionAllows.put(permission,grantResults[i]);
                i++;
            }
            if (permissionAllows.containsKey(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && permissionAllows.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                pageState.downloadFile(document.url, document.getBaseName());
            }


        }

    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // webView is always bound in onCreate on this screen, so its state is restored and saved
        // without a null check.
        webView.restoreState(savedInstanceState);

    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        webView.saveState(savedInstanceState);
    }

}
