// Part of the Cloud Storage for Firebase stand-in (com.google.firebase.storage.StorageMetadata): the content type
// given with an upload.
package com.google.firebase.storage;

public class StorageMetadata {
    String contentType;

    public static class Builder {
        private final StorageMetadata metadata = new StorageMetadata();

        public Builder setContentType(String contentType) {
            metadata.contentType = contentType;
            return this;
        }

        public StorageMetadata build() {
            return metadata;
        }
    }
}
