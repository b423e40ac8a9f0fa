/*
 * A flow that, on each collect, collects the wrapped sf.w_2 through a new PipelineCollector built
 * from the downstream collector and the ActionPipeline. The mode picks the collector variant: mode
 * 0 builds it with 2, and any other mode builds it with 3. Every collect call starts its own
 * collection. The only state shared between calls is the final flow and transform fields.
 */
package app.replay3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class FlowMapper implements sf.g_2 {

    /**
     * Only 0 is singled out; every other value takes the default branch.
     */
    public final int mode;

    public final sf.w_2 flow;

    public final ActionPipeline transform;

    public FlowMapper(sf.w_2 upstreamFlow, ActionPipeline transform, int mode) {
        this.flow = upstreamFlow;
        this.transform = transform;
        this.mode = mode;
    }

    @Override
    public final Object collect(sf.h_2 collector, Continuation continuation) {
        Object result;
        switch (mode) {
            case 0:
                result = this.flow.collect(new PipelineCollector(collector, this.transform, 2), continuation);
                // A suspended result is passed through so the coroutine can resume later.
                // Otherwise kotlin.Unit.INSTANCE is returned.
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
            default:
                result = this.flow.collect(new PipelineCollector(collector, this.transform, 3), continuation);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
        }
    }


}
