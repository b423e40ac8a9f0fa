package app.capture3;

import android.widget.Button;
import android.widget.ImageView;

import app.callbacks.DialogHelper;
import app.callbacks.PdfDocumentHelper;
import app.ui.LoginRequiredActivity;

/**
 * Base of the screens that page through a document: pageState renders pages into pageImage, and
 * nextButton turns to the next page while pages remain.
 */
public class NavigationBaseFragment extends LoginRequiredActivity {

    public PdfDocumentHelper pageState;
    public ImageView pageImage;
    public Button nextButton;
    public Button prevButton;
    public final DialogHelper pageLoader = new DialogHelper();

    public void setNextEnabled(Boolean enabled) {
        if (this.nextButton != null) {
            this.nextButton.setEnabled(enabled.booleanValue());
        }
    }

    /**
     * Called after a page turn. Next stays enabled while a page follows the current one.
     */
    public void updateNavigationButtons() {
        if (this.pageState != null) {
            setNextEnabled(Boolean.valueOf(this.pageState.currentPage < this.pageState.pageCount - 1));
        }
    }
}
