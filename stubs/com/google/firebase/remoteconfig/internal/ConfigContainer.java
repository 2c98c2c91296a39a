// Stand-in for the remote config SDK's config container: the fetched parameter values.
package com.google.firebase.remoteconfig.internal;

import java.util.Map;

public final class ConfigContainer {
    public final Map<String, String> configs;

    public ConfigContainer(Map<String, String> configs) {
        this.configs = configs;
    }
}
