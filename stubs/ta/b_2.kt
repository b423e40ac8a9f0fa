// Stand-in for an unserved Firebase component, under the decompiled short name: it keeps the app, the deferred
// interop provider and the executors its registrar hands it.
package ta

import com.google.firebase.FirebaseApp
import com.google.firebase.inject.Deferred
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

class b_2(
    @JvmField val app: FirebaseApp,
    @JvmField val provider: Deferred<pb.f_2>,
    @JvmField val liteExecutor: Executor,
    @JvmField val uiExecutor: Executor,
    @JvmField val backgroundExecutor: Executor,
    @JvmField val blockingExecutor: ScheduledExecutorService,
)
