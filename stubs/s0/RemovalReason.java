// Stand-in for the logging SDK's batch removal reason (not served): the base of the reasons a batch file is dropped for.
package s0;

public abstract class RemovalReason {
}
