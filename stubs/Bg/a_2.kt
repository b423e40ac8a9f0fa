// Stand-in for an unserved crypto SDK's key-agreement contract, under the decompiled short name: B() is the key and
// secret length in bytes.
package Bg

interface a_2 {
    fun B(): Int
}
