/*
 * Pairs a batch id with its payload bytes; the array reference is stored as given, and null is
 * accepted.
 */
package app.replay3;

import logging2.Logger;

public final class BatchRecord {
    public static final Logger logger = new Logger("StoredBatch");
    public final String batchId;
    public final byte[] payload;

    public BatchRecord(String str, byte[] bArr) {
        this.batchId = str;
        this.payload = bArr;
    }
}
