/*
 * Process-wide holder for a pool of four threads that runs blur-scoring tasks; getInstance creates
 * it lazily with double-checked locking on a volatile field, and execute queues a task without
 * waiting for it.
 */
package phone.clean.it.android.booster.storages.duplicate_photo.blurry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BlurryTaskExecutor {
    private static volatile BlurryTaskExecutor instance;
    private ExecutorService executor;

    private BlurryTaskExecutor() {
        this.executor = Executors.newFixedThreadPool(4);
    }
    
    public static BlurryTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (BlurryTaskExecutor.class) {
                if (instance == null) {
                    instance = new BlurryTaskExecutor();
                }
            }
        }

        return instance;
    }

    public void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
