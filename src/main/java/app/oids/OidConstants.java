/*
 * Six ObjectIdentifier constants, each built once from a dotted string, in two groups of three
 * whose identifiers differ only in the last two arcs.
 */
package app.oids;

import asn1.ObjectIdentifier;

public interface OidConstants {

    ObjectIdentifier oidTier1 = new ObjectIdentifier("1.2.392.200011.61.1.1.1.2");
    ObjectIdentifier oidTier2 = new ObjectIdentifier("1.2.392.200011.61.1.1.1.3");
    ObjectIdentifier oidTier3 = new ObjectIdentifier("1.2.392.200011.61.1.1.1.4");

    ObjectIdentifier oidTier4 = new ObjectIdentifier("1.2.392.200011.61.1.1.3.2");
    ObjectIdentifier oidTier5 = new ObjectIdentifier("1.2.392.200011.61.1.1.3.3");
    ObjectIdentifier oidTier6 = new ObjectIdentifier("1.2.392.200011.61.1.1.3.4");
}
