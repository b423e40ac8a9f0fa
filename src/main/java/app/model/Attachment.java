package app.model;

/**
 * A file or an image to add to a chat; the upload picks the part by the subclass.
 */
public abstract class Attachment {
}
