// Stand-in for Firebase JobDispatcher's JobParameters (not served): the job's tag.
package m8;

public interface JobParameters {
    String getTag();
}
