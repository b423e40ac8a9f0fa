/*
 * Bundles lifecycleOwner and savedStateOwner into one object; both are fixed at construction and
 * read through public fields.
 */
package app.quarara.lifecycle;

import savedstate.StateOwner;

public final class LifecycleSavedStateHolder {
    public final androidx.lifecycle.O lifecycleOwner;
    public final StateOwner savedStateOwner;

    public LifecycleSavedStateHolder(androidx.lifecycle.O lifecycleOwner, StateOwner savedStateOwner) {
        this.lifecycleOwner = lifecycleOwner;
        this.savedStateOwner = savedStateOwner;
    }
}
