// Stand-in for the SDK build tools' androidx.annotation.RecentlyNonNull (not in the annotation jar): marks
// API nullability, nothing else.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
