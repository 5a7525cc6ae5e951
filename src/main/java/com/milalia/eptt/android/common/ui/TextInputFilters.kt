package com.milalia.eptt.android.common.ui

import android.text.InputFilter
import android.text.InputType
import android.text.method.KeyListener
import android.text.method.NumberKeyListener

/**
 * Filters for names the server stores in its configured encoding (CreateGroupFragment): a server
 * that does not use utf8 takes printable ASCII only; with utf8 any text goes but control
 * characters and broken surrogate pairs.
 */
object TextInputFilters {
    private val printableAscii = CharArray(0x7f - 0x20) { (0x20 + it).toChar() }

    private fun isPrintableAscii(c: Char) = c in ' '..'~'

    private fun keep(source: CharSequence, start: Int, end: Int, allowed: (CharSequence, Int) -> Boolean): CharSequence? {
        var kept: StringBuilder? = null
        for (i in start until end) {
            if (!allowed(source, i)) {
                if (kept == null) kept = StringBuilder(source.subSequence(start, i))
            } else {
                kept?.append(source[i])
            }
        }
        return kept
    }

    /** Keys of printable ASCII only, on a plain text keyboard. */
    @JvmField
    val nonUtf8KeyListener: KeyListener = object : NumberKeyListener() {
        override fun getAcceptedChars(): CharArray = printableAscii
        override fun getInputType(): Int = InputType.TYPE_CLASS_TEXT
    }

    /** Drops any character outside printable ASCII (pasted text too). */
    @JvmField
    val nonUtf8CharFilter = InputFilter { source, start, end, _, _, _ ->
        keep(source, start, end) { s, i -> isPrintableAscii(s[i]) }
    }

    /** Drops control characters and surrogates that are not part of a pair. */
    @JvmField
    val utf8CharFilter = InputFilter { source, start, end, _, _, _ ->
        keep(source, start, end) { s, i ->
            val c = s[i]
            when {
                Character.isISOControl(c) -> false
                Character.isHighSurrogate(c) -> i + 1 < end && Character.isLowSurrogate(s[i + 1])
                Character.isLowSurrogate(c) -> i > start && Character.isHighSurrogate(s[i - 1])
                else -> true
            }
        }
    }
}
