// Stand-in for the components library's runtime: the glue reads its state field to load the class.
package components;

public final class ComponentRuntime {
    public static int state;
}
