// Stand-in for WMRouter (com.sankuai.waimai.router): marks an activity's route; read by Router.register(Class).
package com.sankuai.waimai.router.annotation;

import com.sankuai.waimai.router.core.UriInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterUri {
    String[] path();

    Class<? extends UriInterceptor>[] interceptors() default {};
}
