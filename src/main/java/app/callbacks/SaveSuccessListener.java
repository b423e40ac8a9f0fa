/*
 * When a task succeeds, removes the database child named after the document's base name under the
 * stored path, then shows a long toast using the fragment as context.
 */
package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.database.FirebaseDatabase;
import app.capture3.NavigationBaseFragment;
import app.capture3.UploadedFile;

public final class SaveSuccessListener implements OnSuccessListener {
        public final String path;
        public final UploadedFile document;
        public final NavigationBaseFragment context;

        public SaveSuccessListener(String path, UploadedFile document, NavigationBaseFragment context) {
            this.path = path;
            this.document = document;
            this.context = context;
        }

        @Override
        public final void onSuccess(Object obj) {
            // setValue(null) deletes that child in the Firebase Realtime Database; the write runs
            // asynchronously, and the toast does not wait for it.
            FirebaseDatabase.getInstance().getReference().child(path).child(document.getBaseName()).setValue(null);
            Context ctx = context;
            Toast.makeText(ctx, ctx.getString(2131887196), Toast.LENGTH_LONG).show();
        }
    }
