// Stand-in for protobuf-lite's generated message and builder: the builder writes into its own copy
// once the message it holds has been built.
package com.google.protobuf;

public abstract class GeneratedMessageLite implements Cloneable {
    public static class Builder {
        public GeneratedMessageLite instance;
        private boolean built;

        public Builder(GeneratedMessageLite message) {
            this.instance = message;
        }

        public void copyOnWrite() {
            if (built) {
                try {
                    instance = (GeneratedMessageLite) instance.clone();
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
                built = false;
            }
        }

        public GeneratedMessageLite build() {
            built = true;
            return instance;
        }
    }
}
