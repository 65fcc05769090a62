package org.caldedex.libs.c6ad8d35.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

/**
 * Simple version info of when an element was added or removed.
 *
 * @see XChange
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
@Documented
@ApiStatus.Internal
public @interface XInfo {
    /**
     * When the element was added to the minecraft version.
     */
    String since();
    /**
     * Usually when there's a breaking change, the element needs to be removed, or other elements have to be renamed.
     * Providing an empty string means that the element wasn't removed so far.
     */
    String removedSince() default "";
}
