/*
 * Holds one shared ViewFactory picked at class load: a ServiceHandler on SDK 24 and above,
 * otherwise a LegacyViewFactory.
 */
package app.factory;

import app.compat.LegacyViewFactory;
import app.util.ServiceHandler;

import android.os.Build;

public abstract class ViewFactoryHolder2 {

    public static final ViewFactory factory = Build.VERSION.SDK_INT >= 24 ? new ServiceHandler(
            25) : new LegacyViewFactory(24);

}
