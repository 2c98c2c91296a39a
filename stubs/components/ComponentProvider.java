// Stand-in for the components library's provider of a component.
package components;

public interface ComponentProvider<T> extends inject.Provider<T> {
}
