package work;

/** Where requests are done; its guard runs one task at a time and returns the result. */
public final class Host {
    public final Guard guard = new Guard();

    public static final class Guard {
        public synchronized Object run(Task task) {
            return task.run();
        }
    }
}
