/*
 * Holds an auth check message and a next auth time, both nullable.
 */
package com.welravio.lotgold.entity

class AuthProgress(var checkMsg: String?, var nextAuthTime: Long?)
