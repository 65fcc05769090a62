package org.caldedex.libs.c6ad8d35.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

/**
 * Marks that the field has been merged with another element in newer versions.
 * <i>It doesn't matter how native XSeries handles it, it could be merged in, or all versions can be supported the same way.</i>
 *
 * @see XInfo
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ApiStatus.Internal
public @interface XMerges {
    /**
     * Lists several XMerge entries for one field. Unlike XChanges and XInfo, runtime retention
     * keeps these entries readable through reflection.
     */
    XMerge[] value();
}
