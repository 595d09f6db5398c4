/*
 * Returns, as the task's Boolean result, the value of persistence.d().d() on the store given at
 * construction.
 */
package bugfender.sending;

import java.util.concurrent.Callable;

import com.bugfender.sdk.internal.core.persistence.c_2;

public class PendingCheckTask implements Callable<Boolean> {
    private final c_2 persistence;

    public PendingCheckTask(c_2 logStore) {
        this.persistence = logStore;
    }

    @Override
    public Boolean call() {
        return persistence.d().d();
    }
}
