/*
 * Holds an optional url and an optional flag named jump.
 */
package com.welravio.lotgold.entity

class BankCheckResult(var url: String?, var jump: Boolean?)
