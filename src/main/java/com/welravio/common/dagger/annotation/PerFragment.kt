/*
 * A Dagger scope: one instance per component that carries it.
 */
package com.welravio.common.dagger.annotation

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerFragment
