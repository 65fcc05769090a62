// Stand-in for a Minecraft server (none can be had here): the scheduler, run on the server thread tick by tick.
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
    private final class Task implements BukkitTask {
        private final int id = nextId++;
        private final Plugin plugin;
        private final Consumer<? super BukkitTask> body;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        Task(Plugin plugin, Consumer<? super BukkitTask> body, long delay, long period) {
            this.plugin = plugin;
            this.body = body;
            this.period = period;
            this.nextRun = currentTick + Math.max(0, delay);
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    long currentTick() {
        return currentTick;
    }

    /** One tick: every task that is due runs, in the order it was scheduled. */
    void tick() {
        currentTick++;
        for (Task task : List.copyOf(tasks)) {
            if (task.cancelled || task.nextRun > currentTick) {
                continue;
            }
            try {
                task.body.accept(task);
            } catch (RuntimeException e) {
                task.plugin.getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.plugin.getName()
                        + " generated an exception", e);
            }
            if (task.period > 0) {
                task.nextRun = currentTick + task.period;
            } else {
                task.cancelled = true;
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }

    void cancelTasks(Plugin plugin) {
        tasks.stream().filter(task -> task.plugin == plugin).forEach(Task::cancel);
        tasks.removeIf(task -> task.cancelled);
    }

    private Task schedule(Plugin plugin, Consumer<? super BukkitTask> body, long delay, long period) {
        Task task = new Task(plugin, body, delay, period);
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, t -> task.run(), delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A zero or negative period becomes 1 here and in the overload below, so the task repeats
        // every tick. The CraftBukkit server also turns 0 into 1, but treats a period of -1 or
        // less as no repeat and runs the task once.
        return schedule(plugin, t -> task.run(), delay, Math.max(1, period));
    }

    @Override
    public void runTaskTimer(Plugin plugin, Consumer<? super BukkitTask> task, long delay, long period) {
        schedule(plugin, task, delay, Math.max(1, period));
    }
}
