package app.capture3;

import app.listeners.PropertyAddress;

import java.io.Serializable;

/**
 * A document stored under an apartment: its database key, the apartment it belongs to, its title,
 * download url, upload time, the renter's status for it ("incomplete", "signed", "declined" or
 * null) and its file category. Passed between screens in the "document" extra.
 */
public class UploadedFile implements Serializable {
    public final String documentId;
    public final PropertyAddress apartment;
    public final String title;
    public final String url;
    public final long timestamp;
    public final String status;
    public final String fileCategory;

    public UploadedFile(String documentId, PropertyAddress apartment, String title, String url, long timestamp, String status, String fileCategory) {
        this.documentId = documentId;
        this.apartment = apartment;
        this.title = title;
        this.url = url;
        this.timestamp = timestamp;
        this.status = status;
        this.fileCategory = fileCategory;
    }

    /** The title without its extension. */
    public String getBaseName() {
        if (title == null) {
            return "";
        }
        int dot = title.lastIndexOf('.');
        return dot > 0 ? title.substring(0, dot) : title;
    }

    /** The extension of the stored file, read from the url's path (query left off). */
    public String getExtension() {
        if (url == null) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf("%2F"));
        return dot > slash ? path.substring(dot + 1) : "";
    }
}
