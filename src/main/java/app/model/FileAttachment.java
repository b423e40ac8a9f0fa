/*
 * An Attachment that wraps a local File, which is set at construction and never reassigned.
 */
package app.model;

import java.io.File;

public final class FileAttachment extends Attachment {
    private final File file;

    public FileAttachment(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
