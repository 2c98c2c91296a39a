// Stand-in for the services library's client settings: only passed to a client builder.
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
