package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Entry point of the README's start command. Robolectric is this app's host here, so the app is
 * run inside its sandbox through JUnit: with no argument the console (AppConsole) runs, with
 * "example" the bundled ad pieces' example (AdPiecesExample).
 */
public class Main {
    public static void main(String[] args) throws Exception {
        String name = args.length > 0 && "example".equals(args[0]) ? "start.AdPiecesExample" : "start.AppConsole";
        Result result = new JUnitCore().run(Class.forName(name));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
