/*
 * Drives the bridge off-device: Robolectric boots MainActivity with a fixed ANDROID_ID and an
 * external storage dir. Every non-blank, non-# line of the calls file is then invoked by
 * reflection and echoed with "> ", and its answer with "< ". call picks either a static method on
 * a com.jalroto.main class or an instance method on the launched activity, matching by name and
 * argument count. It converts the text to int or float where the parameter asks for one.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.jalroto.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start. Does the host's part: Robolectric is Android here and launches MainActivity on a
 * device with an ANDROID_ID and external storage; then each line of the calls file is called the
 * way the game's C# calls it, by name, and each answer is printed beside the UnitySendMessage
 * lines. Run: mvn -q test -Dtest=StartExample [-Dcalls=path/to/calls.txt]
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so anything reading ANDROID_ID during setup already
        // sees this value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f1e7c2a9b8d4e60");
        ShadowEnvironment.addExternalDir("external");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            System.out.println("< " + call(activity, line));
            // Runs the work the call posted to the main thread, so its output appears before the
            // next line is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Calls "UAMain.method args", "MainActivity.method args" or "activity.method args". */
    private static Object call(MainActivity activity, String line) throws Exception {
        int json = line.indexOf('{');
        // Text from the first '{' on stays one argument, spaces and all: "UAMain.uaPay {"a": 1}"
        // gives ["UAMain.uaPay", "{"a": 1}"].
        List<String> args = new ArrayList<>(Arrays.asList((json < 0 ? line : line.substring(0, json)).trim().split("\\s+")));
        if (json >= 0) {
            args.add(line.substring(json));
        }
        String[] target = args.remove(0).split("\\.");
        Object receiver = target[0].equals("activity") ? activity : null;
        Class<?> type = receiver != null ? MainActivity.class : Class.forName("com.jalroto.main." + target[0]);
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            // Only name and argument count are matched, and getMethods has no fixed order, so
            // overloads of the same arity are picked arbitrarily.
            if (method.getName().equals(target[1]) && params.length == args.size()) {
                Object[] values = new Object[params.length];
                for (int i = 0; i < params.length; i++) {
                    String arg = args.get(i);
                    // Parameters of any other type, such as Intent, receive the raw String, and
                    // invoke then throws IllegalArgumentException.
                    values[i] = params[i] == int.class ? Integer.valueOf(arg) : params[i] == float.class ? Float.valueOf(arg) : arg;
                }
                Object answer = method.invoke(receiver, values);
                return method.getReturnType() == void.class ? "(done)" : answer;
            }
        }
        throw new NoSuchMethodException(line);
    }
}
