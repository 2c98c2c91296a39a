// Stand-in for the remote config SDK's parameter reader: the pattern of values that read as true.
package config;

import java.util.regex.Pattern;

public final class ParameterReader {
    public static final Pattern pattern = Pattern.compile("1|true|yes|on", Pattern.CASE_INSENSITIVE);
}
