package app.tasks;

import app.camera.MaintenanceRequest;

import com.TelleTor.TelleTor2.Repair.MaintenanceList;

import java.util.Objects;

/**
 * Puts a fetched maintenance request into MaintenanceList's list (kind 1), on the UI thread. A
 * request already listed (same request id) is replaced, so a refreshed request shows once.
 */
public final class MaintenanceRequestRunnable implements Runnable {
    public final MaintenanceList list;
    public final boolean flag;
    public final MaintenanceRequest request;
    public final int kind;

    public MaintenanceRequestRunnable(MaintenanceList list, boolean flag, MaintenanceRequest request, int kind) {
        this.list = list;
        this.flag = flag;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (int i = 0; i < list.listAdapter.getCount(); i++) {
            MaintenanceRequest listed = list.listAdapter.getItem(i);
            if (listed != null && Objects.equals(listed.requestId, request.requestId)) {
                list.listAdapter.remove(listed);
                list.listAdapter.insert(request, i);
                return;
            }
        }
        list.listAdapter.add(request);
    }
}
