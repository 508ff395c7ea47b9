package unnamed;

public final class BackgroundTasks {
   /** Runs the block on a new background thread, named after the id. */
   public static void run(int id, Runnable block) {
      new Thread(block, "gather-background-" + id).start();
   }
}
