// Stands in for a bouncycastle algorithm-parameter table entry (two sizes and the algorithm's OID).
package app.params;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class ParamSpec {
    public final int first;
    public final int second;
    public final ASN1ObjectIdentifier oid;

    public ParamSpec(int first, int second, ASN1ObjectIdentifier oid) {
        this.first = first;
        this.second = second;
        this.oid = oid;
    }
}
