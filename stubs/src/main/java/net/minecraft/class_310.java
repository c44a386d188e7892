/*
 * Stand-in for Minecraft's MinecraftClient: the singleton with the player, the world, the text renderer and the HUD,
 * and the queue of tasks handed to the client thread.
 */
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_1937 field_1687;
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329();
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Runs the task at once on the client thread; from another thread, queues it for {@link #runTasks}. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** What the client does each frame before it ticks: runs the queued tasks in order. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null;) {
            task.run();
        }
    }
}
