// Stand-in for an unserved kotlin-reflect-side marker contract, under the decompiled short name (no member is called).
package me

interface l_2
