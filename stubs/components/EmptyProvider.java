// Stand-in for the components library's empty provider: the mark of an optional value not yet provided.
package components;

import inject.Provider;

public final class EmptyProvider implements Provider<Object> {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    @Override
    public Object get() {
        return null;
    }
}
