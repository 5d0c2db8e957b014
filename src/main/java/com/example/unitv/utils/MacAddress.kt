/*
 * Produces a MAC-formatted device identifier: the first usable hardware address of wlan0 or eth0,
 * or else six bytes built from a SHA-256 hash of the ANDROID_ID, so the same device gives the same
 * value on every call.
 */
package com.example.unitv.utils

import android.content.Context
import android.provider.Settings
import java.net.NetworkInterface
import java.security.MessageDigest

/** MAC do aparelho ("AA:BB:CC:DD:EE:FF"), usado para ativar o dispositivo no painel. */
object MacAddress {
    fun get(context: Context): String {
        hardware()?.let { return it }
        // Sem MAC legivel: endereco local estavel derivado do ANDROID_ID.
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val hash = MessageDigest.getInstance("SHA-256").digest("unitv:$id".toByteArray())
        return format(byteArrayOf(0x02) + hash.copyOf(5))
    }

    private fun hardware(): String? = try {
        // An interface is skipped when it is missing, is not six bytes, is all zero, or formats to
        // 02:00:00:00:00:00; any exception falls back to the hash.
        listOf("wlan0", "eth0").firstNotNullOfOrNull { name ->
            NetworkInterface.getByName(name)?.hardwareAddress
                ?.takeIf { it.size == 6 && it.any { b -> b.toInt() != 0 } }
                ?.let(::format)?.takeIf { it != "02:00:00:00:00:00" }
        }
    } catch (e: Exception) { null }

    private fun format(bytes: ByteArray) = bytes.joinToString(":") { "%02X".format(it) }
}
