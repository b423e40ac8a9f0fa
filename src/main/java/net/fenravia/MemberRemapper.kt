/*
 * Renames an EventElement whose name is a key of the class map, using copy so the original stays
 * untouched.
 */
package net.fenravia

import mapping.Remapper
import metadata.EventElement

class MemberRemapper : Remapper {

    override fun remap(o: Any, classMap: LinkedHashMap<String, String>): Any = remapMember(o as EventElement, classMap)

    companion object {
        @JvmStatic
        fun remapMember(obfuscated: EventElement, classMap: LinkedHashMap<String, String>): EventElement {
            val obfuscatedClass = obfuscated.name
            val notObfuscatedClass = classMap[obfuscatedClass]

            // With map a to B, element a becomes a copy named B; c is returned as is.
            return if (notObfuscatedClass != null) {
                obfuscated.copy(name = notObfuscatedClass)
            } else {
                obfuscated
            }
        }
    }
}
