/*
 * Mutable record of one authorization item, its display status and its click action; all fields
 * are nullable, so readers must null-check.
 */
package com.welravio.lotgold.entity

data class AuthItem(var id: Int?,
                    var name: String?,
                    var code: String?,
                    var icon: String?,
                    var info: String?,
                    var status: Int?,
                    var statusStr: String?,
                    var clickType: String?,
                    var clickValue: String?)
