// Stand-in for the services library's API client: the connection listeners a client builder gets.
package com.google.android.gms.common.api;

public final class c_2 {
    public interface a_2 {
    }

    public interface b_2 {
    }
}
