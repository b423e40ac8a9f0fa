// Stands in for the screen-sharing SDK's buffer listener (the SDK is not served): told the index of a buffer that is ready.
package media;

public interface BufferListener {
    void onBufferReady(int index);
}
