/*
 * Turns a file into a list of strings for operation 0, and into the result of i_2.S0 with the
 * configured charset for any other operation. For operation 0, every value that a_2.D hands to its
 * callback from the charset-decoding reader is appended in order.
 */
package telemetry.files

import Vd.i_2
import Z7.s_2
import o8.a_2
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.ArrayList

internal class FileContentReader(
    private val charset: Charset,
    private val operation: Int
) : (File) -> Any? {

    override fun invoke(p1: File): Any {
        return when (operation) {
            0 -> {
                val list = ArrayList<String>()
                a_2.D(BufferedReader(InputStreamReader(s_2.g(FileInputStream(p1), p1), charset))) { line ->
                    list.add(line)
                }
                list
            }
            else -> i_2.S0(p1, charset)
        }
    }
}
