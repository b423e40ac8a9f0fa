// Stands in for the QuararaIO screen-sharing SDK's controller of an incoming or running call (the SDK
// is not served): it keeps the mode and the answer the app's dialog buttons give it.
package app.quarara;

public final class CallController {
    public int mode;
    public Boolean accepted;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void accept() {
        accepted = Boolean.TRUE;
    }

    public void decline() {
        accepted = Boolean.FALSE;
    }
}
