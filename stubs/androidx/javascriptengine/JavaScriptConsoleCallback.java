// Stand-in for androidx.javascriptengine.JavaScriptConsoleCallback (not served by Maven Central): receives the
// console.* calls of scripts run in a Rhino isolate.
package androidx.javascriptengine;

public interface JavaScriptConsoleCallback {
    void onConsoleMessage(ConsoleMessage message);

    final class ConsoleMessage {
        private final int level;
        private final String message;

        ConsoleMessage(int level, String message) {
            this.level = level;
            this.message = message;
        }

        public int getLevel() {
            return level;
        }

        public String getMessage() {
            return message;
        }
    }
}
