/*
 * Holds one nullable field, the name of the next item.
 */
package com.welravio.lotgold.entity

data class AuthResult(var nextItem: String?)
