/*
 * Mutable record of one classified gesture, with its distances, velocities, finger direction,
 * position and index range. All fields are public and are set directly rather than through a
 * constructor.
 */
package app.replay3;

import app.core5.MultiTypeHolder;

public class GestureResult {
    public int endIndex;
    public int fingerDirection;
    public double gestureDistance;
    public double gestureVelocity;
    public boolean unresponsive;
    public MultiTypeHolder point;
    public int gesture;
    public DetailsHolder position;
    public int startIndex;
    public TokenSupplier pathDescriptor;
    public double scrollVelocity;
    public double scrollDistance;

    /**
     * toString leaves out point, startIndex, endIndex, scrollVelocity and scrollDistance.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GestureResult{unresponsive=");
        sb.append(this.unresponsive);
        sb.append(", gesture=");
        sb.append(this.gesture);
        sb.append(", pathDescriptor=");
        TokenSupplier token = this.pathDescriptor;
        // When pathDescriptor is null, "null" is printed instead of its current token.
        sb.append(token != null ? token.currentToken() : null);
        sb.append(", fingerDirection=");
        sb.append(this.fingerDirection);
        sb.append(", gestureDistance=");
        sb.append(this.gestureDistance);
        sb.append(", gestureVelocity=");
        sb.append(this.gestureVelocity);
        sb.append(", position=");
        sb.append(this.position);
        sb.append('}');
        return sb.toString();
    }
}
