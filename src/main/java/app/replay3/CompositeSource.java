/*
 * RequestHandlerFactory whose mode is fixed by the constructor used. Kind 0 wraps one
 * HomeCallback. Kind 1 keeps a list built from an array of factories, and create walks that list
 * in order.
 */
package app.replay3;

import java.util.List;

public final class CompositeSource implements RequestHandlerFactory {
    public final Object sources;
    public final int kind;

    public CompositeSource(HomeCallback homeCallback) {
        this.kind = 0;
        this.sources = homeCallback;
    }

    public CompositeSource(RequestHandlerFactory[] requestHandlerFactoryArray) {
        this.kind = 1;
        this.sources = Od.l_2.B0(requestHandlerFactoryArray);
    }

    @Override
    public final RequestResult create(TouchRequest touchRequest) {
        switch (this.kind) {
            case 0:
                ((HomeCallback) this.sources).get();
                // Kind 0 calls get on the callback only for its effect, discards the value and
                // always returns null.
                return null;
            default:
                // first handler that yields a result wins
                for (RequestHandlerFactory requestHandlerFactory : (List<RequestHandlerFactory>) this.sources) {
                    // Later factories are not called once one returns a result; an empty list, or
                    // every factory returning null, gives null.
                    RequestResult result = requestHandlerFactory.create(touchRequest);
                    if (result != null) {
                        return result;
                    }
                }
                return null;
        }
    }
}
