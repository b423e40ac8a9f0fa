// Stand-in for an unserved Firebase interop provider a component defers to, under the decompiled short name.
package pb

interface f_2
