// Stands in for play-services-cloud-messaging's step run once the service is connected (not on the class path):
// requests are sent as they are offered, so a connected client with none waiting goes idle.
package capture;

import app.capture2.MessengerIpcClient;

public final class ServiceConnectTask implements Runnable {
    public final MessengerIpcClient client;
    public final int kind;

    public ServiceConnectTask(MessengerIpcClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.checkIdle();
    }
}
