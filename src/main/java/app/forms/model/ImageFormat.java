/*
 * Pairs each image format constant with its file extension, which toString returns unchanged.
 */
package app.forms.model;

public enum ImageFormat {
	JPG(".jpg"),
	PNG(".png");

	public final String extension;

	ImageFormat(String extension){
		this.extension = extension;
	}

	@Override  public final String toString() {
		return this.extension;
	}
}
