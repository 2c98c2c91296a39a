// Stand-in for the crash library's event handler: only a type of the glue.
package events;

public interface EventHandler {
}
