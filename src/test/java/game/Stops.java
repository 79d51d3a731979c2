package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Where a job stopped: the innermost method of the add-on in the stack of what it threw. */
final class Stops {
    interface Job {
        void run() throws Exception;
    }

    static void assertStopsIn(String method, Class thrown, Job job) throws Exception {
        try {
            job.run();
        } catch (Throwable e) {
            assertEquals(thrown, e.getClass());
            StackTraceElement[] stack = e.getStackTrace();
            for (int i = 0; i < stack.length; i++) {
                if (stack[i].getClassName().startsWith("game.")) {
                    assertEquals(method, stack[i].getClassName() + "." + stack[i].getMethodName());
                    return;
                }
            }
            fail("no frame of the add-on in " + e);
        }
        fail("the job did not stop");
    }
}
