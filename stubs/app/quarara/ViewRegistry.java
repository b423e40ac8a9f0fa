// Stands in for the QuararaIO SDK's screen-capture host (the SDK is not served): told when the media
// projection stops; nothing is captured here, so it only notes the stop.
package app.quarara;

public class ViewRegistry {
    public boolean projectionStopped;

    public void stopProjection() {
        projectionStopped = true;
    }
}
