// Stand-in for the remote config SDK's config container: the fetched parameter values.
package com.google.firebase.remoteconfig.internal;

import java.util.Map;

public final class a_2 {
    public final Map<String, String> configs;

    public a_2(Map<String, String> configs) {
        this.configs = configs;
    }
}
