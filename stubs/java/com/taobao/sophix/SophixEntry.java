// Stand-in for the Sophix hot-fix SDK's SophixEntry (com.taobao.sophix), which the registry does not serve.
// Put on a class nested in the SophixApplication subclass; names the real application class.
package com.taobao.sophix;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SophixEntry {
    Class<?> value();
}
