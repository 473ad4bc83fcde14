/*
 * Declares the application-wide Dagger scope annotation, kept at runtime.
 */
package com.welravio.lotgold.dagger.annotation

import javax.inject.Scope

@Scope
@Retention(
    AnnotationRetention.RUNTIME
)
annotation class PerApp
