// Replacement for DBFlow's @Table: marks a model class stored in a table of the given database. Documentation only
// here; the table's ModelAdapter (the *_Table class) is registered by the app's DatabaseHolder.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();

    String name() default "";
}
