/*
 * One-shot global-layout callback that hands a bitmap to a SignaturePad after the pad's next
 * layout pass.
 */
package gestures;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.prologapp.signaturepad.views.SignaturePad;

public final class SignatureBitmapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final SignaturePad pad;
  public final Bitmap bitmap;

  @Override
  public final void onGlobalLayout() {
    SignaturePad signaturePad = this.pad;
    ViewTreeObserver viewTreeObserver = signaturePad.getViewTreeObserver();
    // Unregistering first keeps later layout passes from setting the bitmap again.
    viewTreeObserver.removeOnGlobalLayoutListener(this);
    signaturePad = this.pad;
    Bitmap bitmap = this.bitmap;
    signaturePad.setSignatureBitmap(bitmap);
  }

  public SignatureBitmapLayoutListener(SignaturePad signaturePad, Bitmap bitmap) {
    this.pad = signaturePad;
    this.bitmap = bitmap;
  }
}
