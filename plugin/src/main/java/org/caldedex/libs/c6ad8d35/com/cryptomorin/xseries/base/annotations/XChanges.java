package org.caldedex.libs.c6ad8d35.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

/**
 * Marks that the field has changed since some version.
 *
 * @see XChange
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
@Documented
@ApiStatus.Internal
public @interface XChanges {
    /**
     * Lists several XChange entries for one field. Source retention means the compiler drops it,
     * so reflection cannot read it.
     */
    XChange[] value();
}
