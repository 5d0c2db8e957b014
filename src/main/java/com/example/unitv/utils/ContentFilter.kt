/*
 * Flags a title as adult when its name contains any of the marks, and gates such titles behind a
 * numeric PIN dialog. isBlocked is the check and checkAccess is the dialog, whose callback runs
 * only when the typed PIN matches the stored one.
 */
package com.example.unitv.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.Toast

/** Controle parental: titulos adultos so abrem com o PIN. */
object ContentFilter {
    private val MARKS = listOf("adult", "+18", "18+", "xxx", "porn")

    /**
     * The match is case-insensitive and by substring, so "Filme Adulto" is caught by "adult"; a
     * null name is never blocked.
     */
    fun isBlocked(name: String?): Boolean =
        name != null && MARKS.any { name.contains(it, ignoreCase = true) }

    /** Pede o PIN ("UnitVPrefs"/"parental_pin", padrao "0000"); certo -> callback(null). */
    fun checkAccess(activity: Activity, callback: (Any?) -> Unit) {
        val pin = activity.getSharedPreferences("UnitVPrefs", Context.MODE_PRIVATE)
            .getString("parental_pin", "0000") ?: "0000"
        val input = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            hint = "PIN"
        }
        AlertDialog.Builder(activity)
            .setTitle("Conteúdo protegido")
            .setMessage("Digite o PIN do controle parental")
            .setView(input)
            .setPositiveButton("OK") { _, _ ->
                if (input.text.toString() == pin) callback(null)
                else Toast.makeText(activity, "PIN incorreto", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }
}
