// Stand-in for Firebase JobDispatcher's JobParameters (not served), under the decompiled short name: the job's tag.
package m8;

public interface f_2 {
    String getTag();
}
