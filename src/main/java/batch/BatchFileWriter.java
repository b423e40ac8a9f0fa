/*
 * Contract for writing closing metadata, or any RemovalReason such as BatchState or IntakeCode,
 * into a file.
 */
package batch;

import java.io.File;

import s0.RemovalReason;

public interface BatchFileWriter {
    void writeMetadata(File file, BatchClosedMetadata batchClosedMetadata);

    void writeCode(File file, RemovalReason batchState);
}
