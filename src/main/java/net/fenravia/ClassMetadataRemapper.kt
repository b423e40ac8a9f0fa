/*
 * Remaps a ClassMetadata in place, renaming its events and super types through the class map and
 * writing each back before returning the same object.
 */
package net.fenravia

import lists.remapList
import mapping.Remapper
import metadata.ClassMetadata

class ClassMetadataRemapper : Remapper {

    override fun remap(o: Any, classMap: LinkedHashMap<String, String>): Any {
        val metadata = o as ClassMetadata

        // Only this read locks the metadata; null events are written back as null.
        val currentEvents = synchronized(metadata) { metadata.events }
        val remappedEvents = currentEvents?.map { MemberRemapper.remapMember(it, classMap) }
        metadata.replaceEvents(remappedEvents)

        val currentSuperTypes = metadata.getSuperTypes()
        val remappedSuperTypes = currentSuperTypes?.remapList(memberRemapper, classMap)
        metadata.replaceSuperTypes(remappedSuperTypes)

        return metadata
    }

    companion object {
        @JvmField
        val memberRemapper = MemberRemapper()
    }
}
