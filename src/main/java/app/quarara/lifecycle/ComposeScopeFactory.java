/*
 * Factory that turns an AbstractComposeView into a no-argument function.
 */
package app.quarara.lifecycle;

import androidx.compose.ui.platform.AbstractComposeView;

import functions.NoArgFunction;

public interface ComposeScopeFactory {
    NoArgFunction createComposeScope(AbstractComposeView view);
}
