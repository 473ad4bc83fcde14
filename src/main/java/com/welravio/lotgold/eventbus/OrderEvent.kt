/*
 * An empty class with no fields or methods, so only its type can carry meaning.
 */
package com.welravio.lotgold.eventbus

class OrderEvent
