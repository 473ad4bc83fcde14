package com.welravio.lotgold

import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The jobs' tests: under Robolectric, each against a fresh backend stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class JobTest {
    val backend get() = TestSupport.backend

    @Before
    fun resetBackend() = backend.reset()
}
