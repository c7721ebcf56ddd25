package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the support library's android.support.annotation.NonNull: a marker only.
 */
@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
