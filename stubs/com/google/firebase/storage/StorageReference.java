// Part of the Cloud Storage for Firebase stand-in (com.google.firebase.storage.StorageReference): a path under the
// storage folder; uploads copy the file (or the bytes) there and the download URL is that copy's file URI.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) sb.append(sb.length() > 0 ? "/" : "").append(part);
        }
        return new StorageReference(storage, sb.toString());
    }

    private File file() {
        return new File(storage.root, path);
    }

    /**
     * The metadata is ignored here, unlike Firebase, which stores its content type with the
     * object.
     */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        File target = file();
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(uri.getPath()); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    }

    public UploadTask putBytes(byte[] bytes) {
        File target = file();
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(bytes);
        } catch (IOException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        if (!f.isFile()) {
            // A missing object fails with FileNotFoundException here, where Firebase gives a
            // StorageException.
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: /" + path));
        }
        return Tasks.forResult(Uri.fromFile(f));
    }

    @Override
    public String toString() {
        // The bucket is always app here, where Firebase names the reference's real bucket.
        return "gs://app/" + path;
    }
}
