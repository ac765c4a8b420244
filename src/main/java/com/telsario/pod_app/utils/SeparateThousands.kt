/*
 * A TextWatcher that regroups the integer part of edited text. It drops the old separators and
 * inserts a new one every three characters, counted leftward from the decimal separator or from
 * the end.
 */
package com.telsario.pod_app.utils

import android.text.Editable
import android.text.TextWatcher

class SeparateThousands(val groupingSeparator: String, val decimalSeparator: String) : TextWatcher {

    /**
     * The edits below fire this watcher again, and this flag turns that nested call into a no-op.
     */
    private var busy: Boolean = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null && !busy) {
            busy = true

            // find end of integer part
            var p = s.indexOf(decimalSeparator)
            if (p == -1) p = s.length

            // format integer part
            var place = 0
            // Going right to left keeps the indices still to visit valid. For example, "1234567"
            // with "," gets inserts after place 3 and place 6, giving "1,234,567".
            for (i in p - 1 downTo 0) {
                if (s[i] == groupingSeparator[0])
                    s.delete(i, i + 1)
                else {
                    if (place % 3 == 0 && place != 0)
                        s.insert(i + 1, groupingSeparator)
                    place++
                }
            }

            busy = false
        }
    }
}
