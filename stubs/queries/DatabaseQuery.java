// Stands in for the Realtime Database's query task that runs a one-time read on its repo (firebase-database is not served).
package queries;

public final class DatabaseQuery {
    public final Object viewModel;

    public DatabaseQuery(Object viewModel) {
        this.viewModel = viewModel;
    }
}
