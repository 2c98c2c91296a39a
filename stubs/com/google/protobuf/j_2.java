// Stand-in for protobuf-lite's generated message and builder: the builder writes into its own copy
// once the message it holds has been built.
package com.google.protobuf;

public abstract class j_2 implements Cloneable {
    public static class a_2 {
        public j_2 l;
        private boolean built;

        public a_2(j_2 message) {
            this.l = message;
        }

        public void t() {
            if (built) {
                try {
                    l = (j_2) l.clone();
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
                built = false;
            }
        }

        public j_2 q() {
            built = true;
            return l;
        }
    }
}
