/*
 * A task that deletes the storage path held by its StorageOwner through StorageFiles.delete and
 * then logs "Wiped storage.". Every mode value takes the same steps. One execute method serves
 * both Task2 and Command.
 */
package app.replay3;

import app.storage.StorageFiles;

import java.io.File;

public final class StorageWiper implements Task2, Command {

    public final int mode;

    public final StorageOwner owner;

    public StorageWiper(StorageOwner owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0:
                {
                    io.sentry.f1_2 holder = this.owner.holder;
                    // The path is the holder's c value cast to String; a non-String value throws
                    // ClassCastException before anything is deleted or logged.
                    StorageFiles.delete(new File((String) holder.c));
                    StorageOwner.logger.info("Wiped storage.");
                    return;
                }
            default:
                {
                    io.sentry.f1_2 holder = this.owner.holder;
                    StorageFiles.delete(new File((String) holder.c));
                    StorageOwner.logger.info("Wiped storage.");
                    return;
                }
        }
    }


}
