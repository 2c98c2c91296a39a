// Stand-in for the ad SDK's load task: a handler and what it processes.
package ads;

public final class LoadTask {
    public interface Handler {
        Object process(Object input, Object settings, LoadTask task);
    }

    public final Handler handler;
    public final Object input;
    public final Object settings;

    public LoadTask(Handler handler, Object input, Object settings) {
        this.handler = handler;
        this.input = input;
        this.settings = settings;
    }
}
