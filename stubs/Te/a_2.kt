// Stand-in for an unserved SDK's list of pending entries, under the decompiled short name.
package Te

class a_2 : ArrayList<Any?>()
