/*
 * Rebuilds a ClassLists by remapping its three lists in order through one shared MemberRemapper
 * and the given class map.
 */
package net.fenravia

import lists.remapList
import mapping.Remapper
import model.ClassLists

class ClassListRemapper : Remapper {

    override fun remap(o: Any, classMap: LinkedHashMap<String, String>): Any {
        // Any input other than ClassLists fails here with ClassCastException.
        val lists = o as ClassLists
        val first = lists.first.remapList(memberRemapper, classMap)
        val second = lists.second.remapList(memberRemapper, classMap)
        val third = lists.third.remapList(memberRemapper, classMap)
        return ClassLists(first, second, third)
    }

    companion object {
        @JvmField
        val memberRemapper = MemberRemapper()
    }
}
